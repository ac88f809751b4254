package com.priviren.newwifi.widget.activity;

/**
 * Wraps a call to access$1100 on the owner as a Runnable.
 */
final class VideoSurveillanceRefreshTask implements Runnable {
    final RouterVideoSurveillanceActivity owner;

    VideoSurveillanceRefreshTask(final RouterVideoSurveillanceActivity arg2) {
        super();
        owner = arg2;
    }

    public final void run() {
        RouterVideoSurveillanceActivity.access$1100(owner);
    }
}
