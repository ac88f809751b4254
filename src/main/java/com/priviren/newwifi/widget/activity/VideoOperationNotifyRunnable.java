/*
 * Runs on the UI thread with a VideoOperationListener's result and calls refreshVideos on the
 * activity only when it is true; false does nothing.
 */
package com.priviren.newwifi.widget.activity;

/**
 * UI runnable that refreshes video list when operation succeeds.
 */
final class VideoOperationNotifyRunnable implements Runnable {
    final VideoOperationListener listener;
    private final boolean success;

    VideoOperationNotifyRunnable(VideoOperationListener listener, boolean success) {
        this.listener = listener;
        this.success = success;
    }

    @Override
    public void run() {
        if (success) {
            listener.activity.refreshVideos();
        }
    }
}
