/*
 * StateListener that reacts to each state change. It starts scanning only when visible is true,
 * refreshes the devices when the activity's forceRefresh flag is set, and then calls updateStatus
 * in every case.
 */
package com.priviren.newwifi.widget.activity;

import com.priviren.xcloud.callback.StateListener;

final class DeviceListStateListener implements StateListener {
    final MyDeviceManagementActivity activity;

    DeviceListStateListener(MyDeviceManagementActivity a) {
        activity = a;
    }

    @Override
    public final void onStateChanged(boolean visible) {
        if (visible) {
            activity.startScan();
        }

        if (activity.forceRefresh) {
            activity.refreshDevices();
        }

        activity.updateStatus();
    }
}
