/*
 * Posted from WifiTimeSwitchSaveTask's finally block; dismisses the activity's loading dialog,
 * doing nothing when it is null or already hidden.
 */
package com.priviren.newwifi.widget.activity;

final class WifiTimeSaveDismissTask implements Runnable {
    final WifiTimeSwitchSaveTask task;

    WifiTimeSaveDismissTask(WifiTimeSwitchSaveTask task) {
        this.task = task;
    }

    @Override
    public final void run() {
        if (task.activity.loadingDialog != null && task.activity.loadingDialog.isShowing()) {
            task.activity.loadingDialog.dismiss();
        }
    }
}
