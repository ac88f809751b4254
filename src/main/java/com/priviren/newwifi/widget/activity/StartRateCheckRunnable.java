/*
 * Begins a download-rate check. It marks the activity as running, installs a new RateCheckState as
 * its result callback, then asks the cloud manager for a NET_DOWNLOAD_RATE check reported to a
 * DownloadRateListener.
 */
package com.priviren.newwifi.widget.activity;

import com.priviren.xcloud.g.status.NetworkMetric;

/**
 * Start rate check.
 */
final class StartRateCheckRunnable implements Runnable {

    final RouterCheckDownloadRateActivity activity;

    StartRateCheckRunnable(RouterCheckDownloadRateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.running = true;
        activity.resultCallback = new RateCheckState(activity);
        activity.xCloudManager.startSpeedCheck(NetworkMetric.NET_DOWNLOAD_RATE,
                new DownloadRateListener(this));
    }
}
