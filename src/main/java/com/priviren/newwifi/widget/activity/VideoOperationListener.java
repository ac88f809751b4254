package com.priviren.newwifi.widget.activity;

import com.priviren.xcloud.correspondence.BooleanCallback;

/**
 * Listener for video operation results; triggers UI refresh on success.
 */
final class VideoOperationListener implements BooleanCallback {
    final LocalVideosActivity activity;

    VideoOperationListener(LocalVideosActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(boolean success) {
        // Moves the result to the UI thread; only success refreshes the video list there.
        activity.runOnUiThread(new VideoOperationNotifyRunnable(this, success));
    }
}
