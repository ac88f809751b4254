/*
 * Receives speed-check progress for a download test and tracks the current and peak rate on the
 * fragment. A finished test with a positive peak reveals the peak views, fills the five playback
 * values and starts RateSampleRunnable; cancel, error or a zero peak end the test and reset the
 * view. The returned value is the fragment's testing flag.
 */
package com.priviren.newwifi.widget.filebrowser;

import com.priviren.xcloud.transfer.SpeedCheckCallback;
import com.priviren.xcloud.g.status.NetworkMetric;
import com.priviren.xcloud.g.status.TaskStatus;
import com.priviren.xcloud.image.RandomUtil;

final class RateTestListener implements SpeedCheckCallback {
    final StartTestRunnable parent;

    RateTestListener(StartTestRunnable startTestRunnable) {
        this.parent = startTestRunnable;
    }

    @Override
    public final boolean onStatusChanged(NetworkMetric networkMetric, TaskStatus taskStatus, int rate) {
        // Other metrics are ignored and answer true.
        if (networkMetric != NetworkMetric.NET_DOWNLOAD_RATE) {
            return true;
        }
        this.parent.fragment.currentRate = rate;
        if (rate > this.parent.fragment.peakRate) {
            this.parent.fragment.peakRate = rate;
        }
        switch (taskStatus) {
            case STATUS_CANCELED:
                this.parent.fragment.testing = false;
                this.parent.fragment.resetUi();
                break;
            case STATUS_OVER:
                // A test that was stopped meanwhile counts as a failure, as does a peak of 0.
                if (this.parent.fragment.peakRate <= 0 || !this.parent.fragment.testing) {
                    this.parent.fragment.testing = false;
                    this.parent.fragment.resetUi();
                    this.parent.fragment.getActivity().runOnUiThread(new ShowRateStoppedRunnable(this));
                    break;
                }
                this.parent.fragment.getActivity().runOnUiThread(new ShowRateViewsRunnable(this));
                // The peak also goes to RateSampleRunnable as the result handed to
                // RouterCheckRateActivity.
                int peakRate = this.parent.fragment.peakRate;
                this.parent.fragment.targetSpeed = peakRate;
                // Four random steps rising towards the peak, shown before the final value
                int quarter = this.parent.fragment.targetSpeed / 4;
                // Example: a peak of 1000 gives quarter 250, so playback shows values in 0–250,
                // 250–500, 500–750 and 750–1000, then exactly 1000.
                for (int step = 0; step < 4; step++) {
                    this.parent.fragment.sampleValues[step] = RandomUtil.randomInt(step * quarter, (step + 1) * quarter);
                }
                this.parent.fragment.sampleValues[4] = this.parent.fragment.targetSpeed;
                new Thread(new RateSampleRunnable(this.parent.fragment, peakRate)).start();
                break;
            case STATUS_ERROR:
                this.parent.fragment.testing = false;
                this.parent.fragment.resetUi();
                this.parent.fragment.getActivity().runOnUiThread(new ShowRateErrorRunnable(this));
                break;
        }
        return this.parent.fragment.testing;
    }
}
