package com.priviren.newwifi.widget.filebrowser;

import com.priviren.xcloud.widget.expand.ToastUtils;

/**
 * Toast for a failed speed check, posted by RateTestListener.
 */
final class ShowRateErrorRunnable implements Runnable {
    final RateTestListener parent;

    ShowRateErrorRunnable(RateTestListener rateTestListener) {
        this.parent = rateTestListener;
    }

    @Override
    public final void run() {
        ToastUtils.showResource(2131296734, 0);
    }
}
