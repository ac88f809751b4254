/*
 * Reloads settings through loadSettings, passing a callback that refreshes the settings text. The
 * finally block posts XunLeiRemoteSetRefreshDoneTask, so that task runs even after an exception.
 */
package com.priviren.newwifi.widget.activity;

final class XunLeiRemoteSetRefreshTask implements Runnable {
    final XunLeiRemoteSetActivity activity;

    XunLeiRemoteSetRefreshTask(XunLeiRemoteSetActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        try {
            XunLeiRemoteSetActivity.loadSettings(activity, new XunLeiRemoteSetReloadCallback(this));
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            activity.runOnUiThread(new XunLeiRemoteSetRefreshDoneTask(this));
        }
    }
}
