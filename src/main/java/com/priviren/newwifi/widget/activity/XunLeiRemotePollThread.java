/*
 * Waits one second, then repeatedly queries the plugin state while the activity's detecting flag
 * stays true, sleeping pollIntervalMs between queries. The loop ends only when detecting becomes
 * false.
 */
package com.priviren.newwifi.widget.activity;

import com.priviren.xcloud.image.Logger;

final class XunLeiRemotePollThread extends Thread {
    final XunLeiRemoteDownloadActivity activity;

    XunLeiRemotePollThread(XunLeiRemoteDownloadActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        try {
            Thread.sleep(1000L);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        // Poll the plugin state for as long as detection stays on
        while (activity.detecting) {
            Logger.debugWithTag("xCloud", "XunLei : 探测插件状态...");
            XunLeiRemoteDownloadActivity.queryPluginState(activity, new XunLeiRemotePollCallback(this));
            try {
                // An interrupt only cuts this wait short and is printed; the loop then checks
                // detecting again rather than stopping.
                Thread.sleep(activity.pollIntervalMs);
            } catch (InterruptedException e2) {
                e2.printStackTrace();
            }
        }
    }
}
