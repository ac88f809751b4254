/*
 * Posted by XunLeiRemoteRefreshTask; calls refreshView only while the activity's loadingView is
 * non-null.
 */
package com.priviren.newwifi.widget.activity;

final class XunLeiRemoteRefreshUiTask implements Runnable {
    final XunLeiRemoteRefreshTask task;

    XunLeiRemoteRefreshUiTask(XunLeiRemoteRefreshTask task) {
        this.task = task;
    }

    @Override
    public final void run() {
        if (task.activity.loadingView != null) {
            task.activity.refreshView();
        }
    }
}
