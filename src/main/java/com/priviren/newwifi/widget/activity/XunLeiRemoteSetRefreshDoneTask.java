/*
 * Runs on the UI thread after a settings reload; while loadingView exists, it calls hideStatus
 * with a callback that re-enables the edit button.
 */
package com.priviren.newwifi.widget.activity;

final class XunLeiRemoteSetRefreshDoneTask implements Runnable {
    final XunLeiRemoteSetRefreshTask task;

    XunLeiRemoteSetRefreshDoneTask(XunLeiRemoteSetRefreshTask task) {
        this.task = task;
    }

    @Override
    public final void run() {
        if (task.activity.loadingView != null) {
            XunLeiRemoteSetActivity.hideStatus(task.activity, new XunLeiRemoteSetEnableCallback(this));
        }
    }
}
