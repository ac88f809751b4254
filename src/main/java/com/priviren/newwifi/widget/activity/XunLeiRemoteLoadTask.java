/*
 * Asks CloudCommandClient to unbind the plugin. On success it queries the plugin state with
 * XunLeiRemoteLoadCallback so the status view can refresh; on failure it posts a toast.
 */
package com.priviren.newwifi.widget.activity;

import com.priviren.xcloud.g.status.Outcome;
import com.priviren.xcloud.router.plugin.RouterPluginBaseResponse;
import com.priviren.xcloud.transfer.CloudCommandClient;

final class XunLeiRemoteLoadTask implements Runnable {
    final XunLeiRemoteDownloadActivity activity;

    XunLeiRemoteLoadTask(XunLeiRemoteDownloadActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        try {
            RouterPluginBaseResponse response = CloudCommandClient.unbind(activity.pluginId);
            if (response.getSuccess() && response.getResponseType2() == Outcome.SUCCESS) {
                XunLeiRemoteDownloadActivity.queryPluginState(activity, new XunLeiRemoteLoadCallback(this));
            } else {
                activity.runOnUiThread(new XunLeiRemoteLoadFailureToast(this));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Whatever the outcome, including an exception, detection is restarted and then the
            // dialog dismiss is posted, in that order.
            activity.startDetect();
            activity.runOnUiThread(new XunLeiRemoteLoadDismissTask(this));
        }
    }
}
