package com.priviren.newwifi.widget.adapter;

import com.priviren.xcloud.callback.DeviceEvent;

import java.util.List;

/**
 * Change adapter list.
 */
final class AdapterUpdateRunnable implements Runnable {
    /**
     * owner adapter
     */
    final DeviceAdapter owner;
    /**
     * new list
     */
    private final List items;
    /**
     * callback after data changed
     */
    private final DeviceEvent listener;

    /**
     * Initialize AdapterUpdate.
     * 
     * @param adapter
     *            Parent adapter
     * @param list
     *            new list
     */
    AdapterUpdateRunnable(DeviceAdapter adapter, List list) {
        owner = adapter;
        items = list;
        listener = null;
    }

    @Override
    public final void run() {
        // A null list changes nothing and gives no redraw. Otherwise the entries are copied into
        // DeviceAdapter's list, so later edits to the passed list are not seen.
        if (items != null) {
            owner.items.clear();
            owner.items.addAll(items);
            owner.notifyDataSetChanged();
            if (listener != null) {
                listener.onEvent();
            }
        }
    }
}
