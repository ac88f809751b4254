/*
 * Queries the plugin state once with XunLeiRemoteRefreshCallback. Its finally block then restarts
 * detection, posts XunLeiRemoteRefreshUiTask and calls resetDetectRunning, in that order, even
 * after an exception.
 */
package com.priviren.newwifi.widget.activity;

final class XunLeiRemoteRefreshTask implements Runnable {
    final XunLeiRemoteDownloadActivity activity;

    XunLeiRemoteRefreshTask(XunLeiRemoteDownloadActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        try {
            XunLeiRemoteDownloadActivity.queryPluginState(activity, new XunLeiRemoteRefreshCallback(this));
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            activity.startDetect();
            activity.runOnUiThread(new XunLeiRemoteRefreshUiTask(this));
            XunLeiRemoteDownloadActivity.resetDetectRunning(activity);
        }
    }
}
