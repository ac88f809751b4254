/*
 * Shows the speed-test-failed toast on the UI thread when RateTestListener gets an error status.
 */
package com.priviren.newwifi.widget.filebrowser;

import com.priviren.newwifi.R;
import com.priviren.xcloud.widget.expand.ToastUtils;

final class ShowRateErrorRunnable implements Runnable {
    final RateTestListener parent;

    ShowRateErrorRunnable(RateTestListener rateTestListener) {
        this.parent = rateTestListener;
    }

    @Override
    public final void run() {
        ToastUtils.showResource(R.string.speed_test_failed, 0);
    }
}
