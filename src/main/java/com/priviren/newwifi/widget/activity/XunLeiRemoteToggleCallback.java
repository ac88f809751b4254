/*
 * Listener used by XunLeiRemoteToggleTask after a successful start; it refreshes the status view
 * only when the queried state is enabled.
 */
package com.priviren.newwifi.widget.activity;

import com.priviren.xcloud.callback.StateListener;

final class XunLeiRemoteToggleCallback implements StateListener {
    final XunLeiRemoteToggleTask task;

    XunLeiRemoteToggleCallback(XunLeiRemoteToggleTask task) {
        this.task = task;
    }

    @Override
    public final void onStateChanged(boolean enabled) {
        if (enabled) {
            XunLeiRemoteDownloadActivity.updateStatusView(task.activity);
        }
    }
}
