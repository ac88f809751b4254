/*
 * Runnable that gives the device screen its loading look: the status icon and text are shown with
 * the loading image and message, the subtitle is made invisible but keeps its space, and the
 * manage label is set to the settings string and shown.
 */
package com.priviren.newwifi.widget.activity;

import com.priviren.newwifi.R;

final class DeviceListLoadingShower implements Runnable {
    final MyDeviceManagementActivity activity;

    DeviceListLoadingShower(MyDeviceManagementActivity a) {
        activity = a;
    }

    @Override
    public final void run() {
        activity.statusText.setVisibility(0);
        activity.statusIcon.setVisibility(0);
        activity.subtitleView.setVisibility(4);
        activity.manageText.setText(activity.getString(R.string.setting));
        activity.statusIcon.setImageResource(R.drawable.loading);
        activity.statusText.setText(R.string.loading);
        activity.manageText.setVisibility(0);
    }
}
