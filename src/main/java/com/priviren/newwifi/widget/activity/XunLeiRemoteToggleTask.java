/*
 * Starts or stops the remote download plugin through AppManager, depending on enable. On a
 * successful response it records the requested running state; a start then queries the plugin
 * state, while a stop updates the status view at once. A failed response posts
 * XunLeiRemoteToggleToast.
 */
package com.priviren.newwifi.widget.activity;

import com.priviren.xcloud.g.status.Outcome;
import com.priviren.xcloud.router.plugin.RouterPluginBaseResponse;
import com.priviren.xcloud.transfer.AppManager;

final class XunLeiRemoteToggleTask implements Runnable {
    final XunLeiRemoteDownloadActivity activity;
    private final boolean enable;

    XunLeiRemoteToggleTask(XunLeiRemoteDownloadActivity activity, boolean enable) {
        this.activity = activity;
        this.enable = enable;
    }

    @Override
    public final void run() {
        try {
            RouterPluginBaseResponse response;
            if (enable) {
                response = AppManager.startApp(activity.pluginId);
            } else {
                response = AppManager.stopApp(activity.pluginId);
            }
            if (response.getSuccess() && response.getResponseType2() == Outcome.SUCCESS) {
                activity.running = enable;
                // After a start, the view updates through XunLeiRemoteToggleCallback only if the
                // query reports enabled; a stop skips the query.
                if (enable) {
                    XunLeiRemoteDownloadActivity.queryPluginState(activity, new XunLeiRemoteToggleCallback(this));
                } else {
                    XunLeiRemoteDownloadActivity.updateStatusView(activity);
                }
            } else {
                activity.runOnUiThread(new XunLeiRemoteToggleToast(this, enable));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Detection restarts and the dismiss is posted even after an exception, so the dialog
            // always closes.
            activity.startDetect();
            activity.runOnUiThread(new XunLeiRemoteToggleDismissTask(this));
        }
    }
}
