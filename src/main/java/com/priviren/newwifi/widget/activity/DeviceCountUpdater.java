/*
 * Runnable that DeviceListPollThread posts to the UI thread with the newest device list. It stores
 * the list size in the activity's deviceCount, writes that count into the subtitle and makes the
 * subtitle visible.
 */
package com.priviren.newwifi.widget.activity;

import android.view.View;

import com.priviren.newwifi.R;

import java.util.List;

final class DeviceCountUpdater implements Runnable {
    final DeviceListPollThread poll;
    private final List devices;

    DeviceCountUpdater(DeviceListPollThread p, List d) {
        poll = p;
        devices = d;
    }

    @Override
    public final void run() {
        // An empty list sets the count to 0 but leaves the list's enabled state as it was; only a
        // non-empty list enables it.
        if (devices.isEmpty()) {
            poll.activity.deviceCount = 0;
            poll.activity.subtitleView.setText(poll.activity.getString(R.string.my_device_title, poll.activity.deviceCount));
        } else {
            poll.activity.deviceList.setEnabled(true);
            poll.activity.deviceCount = devices.size();
            poll.activity.subtitleView.setText(poll.activity.getString(R.string.my_device_title, poll.activity.deviceCount));
        }
        poll.activity.subtitleView.setVisibility(View.VISIBLE);
    }
}
