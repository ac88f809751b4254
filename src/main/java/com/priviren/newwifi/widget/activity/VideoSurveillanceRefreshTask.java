package com.priviren.newwifi.widget.activity;

/**
 * Wraps a call to hideMessage on the owner as a Runnable.
 */
final class VideoSurveillanceRefreshTask implements Runnable {
    final RouterVideoSurveillanceActivity owner;

    VideoSurveillanceRefreshTask(final RouterVideoSurveillanceActivity arg2) {
        super();
        owner = arg2;
    }

    public final void run() {
        owner.hideMessage();
    }
}
