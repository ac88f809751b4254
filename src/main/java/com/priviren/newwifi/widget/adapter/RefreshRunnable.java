/*
 * Replaces a FileListAdapter4's items with a new list and notifies the adapter, on whichever
 * thread it is posted to.
 */
package com.priviren.newwifi.widget.adapter;

import com.priviren.xcloud.callback.DeviceEvent;

import java.util.List;

final class RefreshRunnable implements Runnable {
    final FileListAdapter4 owner;
    private final List newItems;

    private final DeviceEvent callback;

    RefreshRunnable(FileListAdapter4 owner, List items) {
        this.owner = owner;
        newItems = items;
        this.callback = null;
    }

    @Override
    public final void run() {
        // A null list leaves the current items and skips the refresh.
        if (newItems != null) {
            // Clearing and refilling keeps the same list object the adapter reads from.
            owner.items.clear();
            owner.items.addAll(newItems);
            owner.notifyDataSetChanged();
            if (callback != null) {
                callback.onEvent();
            }
        }
    }
}
