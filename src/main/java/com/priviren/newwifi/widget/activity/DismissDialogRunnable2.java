/*
 * Runnable that closes the progress dialog of the task's activity. The null and isShowing checks
 * make running it twice, or before the dialog exists, do nothing.
 */
package com.priviren.newwifi.widget.activity;

final class DismissDialogRunnable2 implements Runnable {
    final XunLeiRemoteSetSpeedLimitTask task;

    DismissDialogRunnable2(XunLeiRemoteSetSpeedLimitTask xunLeiRemoteSetSpeedLimitTask) {
        this.task = xunLeiRemoteSetSpeedLimitTask;
    }

    @Override
    public final void run() {
        if (this.task.activity.progressDialog != null && this.task.activity.progressDialog.isShowing()) {
            this.task.activity.progressDialog.dismiss();
        }
    }
}
