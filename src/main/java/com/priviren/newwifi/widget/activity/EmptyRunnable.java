/*
 * Runnable holding a DeviceListActivity reference whose run has no effect.
 */
package com.priviren.newwifi.widget.activity;

final class EmptyRunnable implements Runnable {
    final DeviceListActivity activity;

    EmptyRunnable(DeviceListActivity deviceListActivity) {
        this.activity = deviceListActivity;
    }

    @Override
    public final void run() {
    }
}
