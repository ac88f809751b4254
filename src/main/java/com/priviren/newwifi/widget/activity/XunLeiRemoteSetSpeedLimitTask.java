/*
 * Builds a RouterXunLeiRemoteConfig from the settings activity's thread count and speed limits and
 * sends it with CloudCommandClient.setConfig. It posts FinishActivityRunnable on success and
 * ShowToastRunnable2 otherwise. Its finally block always posts DismissDialogRunnable2, even after
 * an exception.
 */
package com.priviren.newwifi.widget.activity;

import com.priviren.xcloud.g.status.Outcome;
import com.priviren.xcloud.router.xunlei.RouterXunLeiRemoteConfig;
import com.priviren.xcloud.router.plugin.RouterPluginBaseResponse;
import com.priviren.xcloud.transfer.CloudCommandClient;

final class XunLeiRemoteSetSpeedLimitTask implements Runnable {
    final XunLeiRemoteSetActivity activity;

    XunLeiRemoteSetSpeedLimitTask(XunLeiRemoteSetActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        try {
            RouterXunLeiRemoteConfig config = new RouterXunLeiRemoteConfig();

            // A thread count of zero or less leaves the task limit neither set nor marked in the
            // config.
            if (activity.threadNum > 0) {
                config.setTaskLimit(activity.threadNum);
                config.markTaskLimitSet();
            }

            // Rates are sent in KB/s, -1 when no limit is set
            long uploadKbps = -1L;
            // Integer division by 1024 truncates: 1536 gives 1, and any limit from 1 to 1023 gives
            // 0 rather than -1.
            if (activity.uploadSpeedLimit > 0L) {
                uploadKbps = activity.uploadSpeedLimit / 1024L;
            }

            long downloadKbps = -1L;
            if (activity.downloadSpeedLimit > 0L) {
                downloadKbps = activity.downloadSpeedLimit / 1024L;
            }

            // Both rates are always set and marked as set, even when both are -1.
            config.setUploadRate(uploadKbps);
            config.setDownloadRate(downloadKbps);
            config.markRateSet();

            RouterPluginBaseResponse response = CloudCommandClient.setConfig(activity.pluginId, config);

            // Both the success flag and Outcome.SUCCESS are required; anything else takes the
            // toast branch.
            if (response.getSuccess() && response.getResponseType2() == Outcome.SUCCESS) {
                activity.runOnUiThread(new FinishActivityRunnable(this));
            } else {
                activity.runOnUiThread(new ShowToastRunnable2(this));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            activity.runOnUiThread(new DismissDialogRunnable2(this));
        }
    }
}
