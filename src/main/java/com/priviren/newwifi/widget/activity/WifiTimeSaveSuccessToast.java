/*
 * Posted to the UI thread by WifiTimeSwitchSaveTask after the router accepts the new times; shows
 * the setting-succeeded string as a toast.
 */
package com.priviren.newwifi.widget.activity;

import com.priviren.newwifi.R;
import com.priviren.xcloud.widget.expand.ToastUtils;

final class WifiTimeSaveSuccessToast implements Runnable {
    final WifiTimeSwitchSaveTask task;

    WifiTimeSaveSuccessToast(WifiTimeSwitchSaveTask task) {
        this.task = task;
    }

    @Override
    public final void run() {
        ToastUtils.show(task.activity.getString(R.string.setting_tip_succ), 0);
    }
}
