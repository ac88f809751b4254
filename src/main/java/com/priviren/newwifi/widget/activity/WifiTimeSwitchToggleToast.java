/*
 * Posted by WifiTimeSwitchToggleTask when a start or stop request is not accepted. Its toast text
 * follows enable: true picks wifi_timeswitch_open_success and false picks
 * wifi_timeswitch_close_success.
 */
package com.priviren.newwifi.widget.activity;

import com.priviren.newwifi.R;
import com.priviren.xcloud.widget.expand.ToastUtils;

final class WifiTimeSwitchToggleToast implements Runnable {
    final WifiTimeSwitchToggleTask task;
    private final boolean enable;

    WifiTimeSwitchToggleToast(WifiTimeSwitchToggleTask task, boolean enable) {
        this.task = task;
        this.enable = enable;
    }

    @Override
    public final void run() {
        if (enable) {
            ToastUtils.show(task.activity.getString(R.string.wifi_timeswitch_open_success), 0);
        } else {
            ToastUtils.show(task.activity.getString(R.string.wifi_timeswitch_close_success), 0);
        }
    }
}
