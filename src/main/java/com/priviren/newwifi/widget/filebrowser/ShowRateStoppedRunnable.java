/*
 * Shows the same speed-test-failed toast on the UI thread when a test ends with no positive peak
 * or after being stopped.
 */
package com.priviren.newwifi.widget.filebrowser;

import com.priviren.newwifi.R;
import com.priviren.xcloud.widget.expand.ToastUtils;

final class ShowRateStoppedRunnable implements Runnable {
    final RateTestListener parent;

    ShowRateStoppedRunnable(RateTestListener rateTestListener) {
        this.parent = rateTestListener;
    }

    @Override
    public final void run() {
        ToastUtils.showResource(R.string.speed_test_failed, 0);
    }
}
