/*
 * Replaces ThumbnailGalleryAdapter's items with a new list and always notifies the adapter
 * afterwards.
 */
package com.priviren.newwifi.widget.adapter;

import com.priviren.xcloud.callback.DeviceEvent;

import java.util.List;

/**
 * Change list asynchronously
 */
final class ThumbnailUpdateRunnable implements Runnable {
    /**
     * Owner ThumbnailGalleryAdapter
     */
    final ThumbnailGalleryAdapter owner;
    private final List items; 
    private final DeviceEvent listener;

    ThumbnailUpdateRunnable(ThumbnailGalleryAdapter adapter, List list) {
        owner = adapter;
        items = list;
        listener = null;
    }

    @Override
    public final void run() {
        if (items != null && owner.items != null) {
            owner.items.clear();
            owner.items.addAll(items);
        }
        // The only constructor sets listener to null, so this branch does not run.
        if (listener != null) {
            listener.onEvent();
        }
        // The notify runs even when the copy was skipped.
        owner.notifyDataSetChanged();
    }
}
