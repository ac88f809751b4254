/*
 * Runnable that leaves the task's activity by running its back-press handling and then calling
 * finish unconditionally.
 */
package com.priviren.newwifi.widget.activity;

final class FinishActivityRunnable implements Runnable {
    final XunLeiRemoteSetSpeedLimitTask task;

    FinishActivityRunnable(XunLeiRemoteSetSpeedLimitTask xunLeiRemoteSetSpeedLimitTask) {
        this.task = xunLeiRemoteSetSpeedLimitTask;
    }

    @Override
    public final void run() {
        this.task.activity.onBackPressed();
        this.task.activity.finish();
    }
}
