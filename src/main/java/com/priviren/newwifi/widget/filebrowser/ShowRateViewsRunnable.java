/*
 * Makes the peak speed text and label visible (0 is VISIBLE) on the UI thread before result
 * playback starts.
 */
package com.priviren.newwifi.widget.filebrowser;

final class ShowRateViewsRunnable implements Runnable {
    final RateTestListener parent;

    ShowRateViewsRunnable(RateTestListener rateTestListener) {
        this.parent = rateTestListener;
    }

    @Override
    public final void run() {
        this.parent.parent.fragment.peakSpeed.setVisibility(0);
        this.parent.parent.fragment.peakLabel.setVisibility(0);
    }
}
