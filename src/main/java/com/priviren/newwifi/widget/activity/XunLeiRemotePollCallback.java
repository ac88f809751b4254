/*
 * Listener given to each poll query; it updates the status view only when the state is enabled and
 * the thread delivering the callback is not interrupted.
 */
package com.priviren.newwifi.widget.activity;

import com.priviren.xcloud.callback.StateListener;

final class XunLeiRemotePollCallback implements StateListener {
    final XunLeiRemotePollThread thread;

    XunLeiRemotePollCallback(XunLeiRemotePollThread thread) {
        this.thread = thread;
    }

    @Override
    public final void onStateChanged(boolean enabled) {
        if (!Thread.currentThread().isInterrupted() && enabled) {
            XunLeiRemoteDownloadActivity.updateStatusView(thread.activity);
        }
    }
}
