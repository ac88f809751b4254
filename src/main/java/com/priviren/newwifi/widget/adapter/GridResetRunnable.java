package com.priviren.newwifi.widget.adapter;

import com.priviren.xcloud.callback.DeviceEvent;

/**
 * Empty the adapter lists.
 */
final class GridResetRunnable implements Runnable {
    /**
     * owner adapter
     */
    final PhotoGridAdapter owner;
    /**
     * callback after refreshed
     */
    private final DeviceEvent listener;

    /**
     * Initialize GridReset.
     * 
     * @param adapter
     *            Parent adapter
     * @param event
     *            callback after refreshed
     */
    GridResetRunnable(PhotoGridAdapter adapter, DeviceEvent event) {
        owner = adapter;
        listener = event;
    }

    @Override
    public final void run() {
        // Same order as GridReplaceRunnable: the lists are emptied, then the callback runs, then
        // the redraw. The callback therefore already sees an empty adapter.
        owner.sections.clear();
        owner.photos.clear();
        if (listener != null) {
            listener.onEvent();
        }
        owner.notifyDataSetChanged();
    }
}
