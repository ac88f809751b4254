/*
 * Replaces a FileGridAdapter's contents on the thread it is posted to. A null list is ignored.
 * Otherwise the items are swapped in, the grid is notified, and then the optional callback runs.
 */
package com.priviren.newwifi.widget.adapter;

import java.util.List;

import com.priviren.xcloud.callback.DeviceEvent;

final class SetFileGridRunnable implements Runnable {
    final FileGridAdapter adapter;
    private final List items;
    private final DeviceEvent callback;

    SetFileGridRunnable(FileGridAdapter adapter, List items, DeviceEvent callback) {
        this.adapter = adapter;
        this.items = items;
        this.callback = callback;
    }

    @Override
    public final void run() {
        // Null means no change: the old items stay and the callback is not called.
        if (items != null) {
            adapter.items.clear();
            adapter.items.addAll(items);
            adapter.notifyDataSetChanged();
            // Runs only after notifyDataSetChanged, so the callback sees the adapter already
            // holding the new list.
            if (callback != null) {
                callback.onEvent();
            }
        }
    }
}
