/*
 * Listener used by XunLeiRemoteRefreshTask; it always refreshes the status view, and when the
 * state is not enabled it also posts the enable-failed toast.
 */
package com.priviren.newwifi.widget.activity;

import com.priviren.xcloud.callback.StateListener;

final class XunLeiRemoteRefreshCallback implements StateListener {
    final XunLeiRemoteRefreshTask task;

    XunLeiRemoteRefreshCallback(XunLeiRemoteRefreshTask task) {
        this.task = task;
    }

    @Override
    public final void onStateChanged(boolean enabled) {
        XunLeiRemoteDownloadActivity.updateStatusView(task.activity);
        if (!enabled) {
            task.activity.runOnUiThread(new XunLeiRemoteRefreshToast(this));
        }
    }
}
