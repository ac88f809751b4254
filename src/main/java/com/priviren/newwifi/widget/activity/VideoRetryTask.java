/*
 * Sets showRetryDialog before calling startStreaming; MjpegConnectFailedTask skips its toast while
 * that flag is set.
 */
package com.priviren.newwifi.widget.activity;

final class VideoRetryTask implements Runnable {
    final RouterVideoSurveillanceActivity owner;

    VideoRetryTask(final RouterVideoSurveillanceActivity arg2) {
        super();
        owner = arg2;
    }

    public final void run() {
        owner.showRetryDialog = true;
        owner.startStreaming();
    }
}
