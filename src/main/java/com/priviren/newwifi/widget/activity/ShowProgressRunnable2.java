/*
 * Follow-up to an intermediate sample: returns the bar to zero only if the test is still running
 * and FinishCallback has marked it stopped, and writes durationMs as a rate text when it is
 * positive.
 */
package com.priviren.newwifi.widget.activity;

import com.priviren.xcloud.image.FileUtils;

final class ShowProgressRunnable2 implements Runnable {

    final FinishCallback parent;
    private final com.priviren.xcloud.callback.DeviceEvent callback;
    private final long durationMs;

    ShowProgressRunnable2(FinishCallback finishCallback, long ms,
            com.priviren.xcloud.callback.DeviceEvent cfg) {
        parent = finishCallback;
        durationMs = ms;
        callback = cfg;
    }

    @Override
    public final void run() {
        // 流程未被打断时转动条回0
        if (parent.parent.activity.running && parent.parent.activity.stopped) {
            parent.parent.activity.progressBar.setProgressWithCallback(0, new ForwardCallback(this, callback));
        }

        // Zero or less leaves the checking tip set by FinishRateTestRunnable in place.
        if (durationMs > 0) {
            String rate = FileUtils.formatSize(durationMs, 0);
            rate = new StringBuilder().append(rate).append("/S")
                    .toString();
            parent.parent.activity.averageRateText.setText(rate);
        }
    }

}
