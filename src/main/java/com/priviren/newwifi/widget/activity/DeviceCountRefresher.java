/*
 * UI-thread Runnable that re-enables the device list and rewrites the subtitle, putting the
 * activity's current deviceCount into R.string.my_device_title.
 */
package com.priviren.newwifi.widget.activity;

import com.priviren.newwifi.R;

final class DeviceCountRefresher implements Runnable {
    final MyDeviceManagementActivity activity;

    DeviceCountRefresher(MyDeviceManagementActivity a) {
        activity = a;
    }

    @Override
    public final void run() {
        activity.deviceList.setEnabled(true);
        activity.subtitleView.setText(activity.getString(R.string.my_device_title, activity.deviceCount));
    }
}
