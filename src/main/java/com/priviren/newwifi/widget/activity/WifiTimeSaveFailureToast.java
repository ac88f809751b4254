/*
 * Posted to the UI thread by WifiTimeSwitchSaveTask when the router does not report success; shows
 * the setting-failed string as a toast.
 */
package com.priviren.newwifi.widget.activity;

import com.priviren.newwifi.R;
import com.priviren.xcloud.widget.expand.ToastUtils;

final class WifiTimeSaveFailureToast implements Runnable {
    final WifiTimeSwitchSaveTask task;

    WifiTimeSaveFailureToast(WifiTimeSwitchSaveTask task) {
        this.task = task;
    }

    @Override
    public final void run() {
        ToastUtils.show(task.activity.getString(R.string.setting_tip_fail), 0);
    }
}
