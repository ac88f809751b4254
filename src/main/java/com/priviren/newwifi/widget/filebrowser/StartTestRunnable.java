/*
 * Runs on the rate-test thread: marks the test running, zeroes current and peak rates so the peak
 * is measured afresh, and starts the download speed check reporting to RateTestListener.
 */
package com.priviren.newwifi.widget.filebrowser;

import com.priviren.xcloud.g.status.NetworkMetric;

final class StartTestRunnable implements Runnable {
    final NetSpeedFragment fragment;

    StartTestRunnable(NetSpeedFragment netSpeedFragment) {
        this.fragment = netSpeedFragment;
    }

    @Override
    public final void run() {
        this.fragment.testing = true;
        this.fragment.currentRate = 0;
        this.fragment.peakRate = 0;
        this.fragment.downloadSpeedTask.startSpeedCheck(NetworkMetric.NET_DOWNLOAD_RATE, new RateTestListener(this));
    }
}
