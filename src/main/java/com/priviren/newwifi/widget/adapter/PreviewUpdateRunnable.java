package com.priviren.newwifi.widget.adapter;

import com.priviren.xcloud.callback.DeviceEvent;

import java.util.List;

/**
 * Change adapter list.
 */
final class PreviewUpdateRunnable implements Runnable {
    /**
     * owner adapter
     */
    final PreviewGalleryAdapter owner;
    /**
     * The items to update
     */
    private final List items;
    /**
     * The callback after update
     */
    private final DeviceEvent listener;

    /**
     * Initialize PreviewUpdate.
     * 
     * @param adapter
     *            Parent adapter
     * @param list
     *            The list need to add
     */
    PreviewUpdateRunnable(PreviewGalleryAdapter adapter, List list) {
        owner = adapter;
        items = list;
        listener = null;
    }

    @Override
    public final void run() {
        // A null list changes nothing and triggers no redraw. Otherwise the entries are copied, so
        // later changes to the passed list are not seen.
        if (items != null && owner.items != null) {
            owner.items.clear();
            owner.items.addAll(items);
            owner.notifyDataSetChanged();
            if (listener != null) {
                listener.onEvent();
            }
        }
    }

}
