/*
 * UI-thread Runnable that runs after repeated failed device-list polls. It zeroes deviceCount,
 * shows the status icon and text with the failure image and message, sets the manage label and
 * shows a short timeout toast.
 */
package com.priviren.newwifi.widget.activity;

import android.widget.Toast;

import com.priviren.newwifi.R;
import com.priviren.xcloud.widget.expand.ToastUtils;

final class DeviceListErrorShower implements Runnable {
    final DeviceListPollThread poll;

    DeviceListErrorShower(DeviceListPollThread p) {
        poll = p;
    }

    @Override
    public final void run() {
        poll.activity.deviceCount = 0;
        // Visibility 0 is View.VISIBLE and 4 is View.INVISIBLE, so the hidden subtitle keeps its
        // layout space.
        poll.activity.statusText.setVisibility(0);
        poll.activity.statusIcon.setVisibility(0);
        poll.activity.subtitleView.setVisibility(4);
        poll.activity.manageText.setText(poll.activity.getString(R.string.device_manage));
        poll.activity.statusIcon.setImageResource(R.drawable.loading_failed_icon);
        poll.activity.statusText.setText(R.string.loading_failed);
        poll.activity.manageText.setVisibility(0);
        ToastUtils.showResource(R.string.toast_list_timeout, Toast.LENGTH_SHORT);
    }
}
