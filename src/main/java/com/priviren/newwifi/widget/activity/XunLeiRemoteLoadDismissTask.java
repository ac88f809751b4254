/*
 * Posted from XunLeiRemoteLoadTask's finally block; dismisses the loading dialog if it exists and
 * is showing.
 */
package com.priviren.newwifi.widget.activity;

final class XunLeiRemoteLoadDismissTask implements Runnable {
    final XunLeiRemoteLoadTask task;

    XunLeiRemoteLoadDismissTask(XunLeiRemoteLoadTask task) {
        this.task = task;
    }

    @Override
    public final void run() {
        if (task.activity.loadingDialog != null && task.activity.loadingDialog.isShowing()) {
            task.activity.loadingDialog.dismiss();
        }
    }
}
