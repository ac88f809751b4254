package com.priviren.newwifi.widget.adapter;

import com.priviren.xcloud.callback.DeviceEvent;

import java.util.List;

/**
 * Change adapter list.
 */
final class GridReplaceRunnable implements Runnable {
    /**
     * owner adapter
     */
    final PhotoGridAdapter owner;
    /**
     * new items
     */
    private final List items;
    /**
     * callback after refreshed
     */
    private final DeviceEvent listener;
    /**
     * new photos
     */
    private final List flatItems;

    /**
     * Initialize GridReplace.
     * 
     * @param adapter
     *            Parent adapter
     * @param list
     *            Sections list
     * @param list1
     *            Photos list
     * @param event
     *            callback after refreshed
     */
    GridReplaceRunnable(PhotoGridAdapter adapter, List list, List list1,
            DeviceEvent event) {
        owner = adapter;
        items = list;
        flatItems = list1;
        listener = event;
    }

    @Override
    public final void run() {
        // Sections and photos are swapped together. Header counts index into the flat photo list,
        // so one must not change without the other.
        owner.sections.clear();
        owner.sections.addAll(items);
        owner.photos.clear();
        owner.photos.addAll(flatItems);
        // The callback runs before the redraw. It sees the new lists, but the grid has not rebuilt
        // its cells yet.
        if (listener != null) {
            listener.onEvent();
        }
        owner.notifyDataSetChanged();
    }
}
