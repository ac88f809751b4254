/*
 * Listener handed to queryPluginState by XunLeiRemoteLoadTask after a successful unbind; it
 * refreshes the status view only when the reported state is enabled.
 */
package com.priviren.newwifi.widget.activity;

import com.priviren.xcloud.callback.StateListener;

final class XunLeiRemoteLoadCallback implements StateListener {
    final XunLeiRemoteLoadTask task;

    XunLeiRemoteLoadCallback(XunLeiRemoteLoadTask task) {
        this.task = task;
    }

    @Override
    public final void onStateChanged(boolean enabled) {
        if (enabled) {
            XunLeiRemoteDownloadActivity.updateStatusView(task.activity);
        }
    }
}
