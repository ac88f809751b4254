/*
 * Runnable that, when run, calls notifyDataSetChanged on the DeviceAdapter it was given so
 * attached views redraw.
 */
package com.priviren.newwifi.widget.adapter;

final class BaseListRefreshTask implements Runnable {
    final DeviceAdapter adapter;

    BaseListRefreshTask(DeviceAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void run() {
        this.adapter.notifyDataSetChanged();
    }
}
