/*
 * Moves the activity's progress bar to a speed level. With flag false it shows an intermediate
 * sample: bar to level through FinishCallback, level stored in sampleCount, other hints hidden.
 * With flag true it marks the test finished and shows the result, going through zero first when
 * the level equals the stored one.
 */
package com.priviren.newwifi.widget.activity;

import android.view.View;

import com.priviren.newwifi.R;

final class FinishRateTestRunnable implements Runnable {

    final RouterCheckDownloadRateActivity activity;
    private final int level;
    private final com.priviren.xcloud.callback.DeviceEvent callback;
    private final long durationMs;
    private final boolean flag;

    FinishRateTestRunnable(RouterCheckDownloadRateActivity activity, boolean result, int lx,
            long ms, com.priviren.xcloud.callback.DeviceEvent cfg) {
        this.activity = activity;
        flag = result;
        level = lx;
        durationMs = ms;
        callback = cfg;
    }

    @Override
    public final void run() {
        if (!flag) {
            // Cleared here and set again by FinishCallback; ShowProgressRunnable2 only returns the
            // bar to zero when it is set.
            activity.stopped = false;

            // 转到当前刻度
            activity.progressBar.setProgressWithCallback(level, new FinishCallback(this, durationMs, callback));
            // 记录当前刻度
            activity.sampleCount = level;

            // A durationMs of zero or less shows the checking tip, since ShowProgressRunnable2
            // writes a rate text only for positive values.
            if (durationMs <= 0) {
                activity.averageRateText.setText((activity
                        .getString(R.string.router_download_check_tips_checking)));
            }

            // 影藏其他提示
            activity.downloadRateText.setVisibility(View.INVISIBLE);
            activity.unitText.setVisibility(View.INVISIBLE);
            activity.maxRateText.setVisibility(View.INVISIBLE);

        } else {
            activity.markFinished();

            // 与记录的刻度相同时先回零再转到该刻度
            if (activity.sampleCount == level) {
                activity.progressBar.setProgressWithCallback(0, new ChainedStopCallback(this,
                        level, callback));
            } else {
                activity.progressBar.setProgressWithCallback(level, new FinishWithResultCallback(this, callback));
            }
        }
    }

}
