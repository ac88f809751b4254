/*
 * Reverses ShowTitleRunnable on the UI thread: hides the loading view, resets and cancels
 * refreshAnimation, clears the icon's animation, then fires the optional callback.
 */
package com.priviren.newwifi.widget.activity;

import com.priviren.xcloud.callback.DeviceEvent;

/**
 * Hide loading indicator after file list is loaded.
 */
final class HideProgressRunnable2 implements Runnable {
    final LocalFileBrowseActivity activity;
    private final DeviceEvent callback;

    HideProgressRunnable2(LocalFileBrowseActivity activity, DeviceEvent callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void run() {
        // Without a loading view nothing runs, the callback included.
        if (activity.loadingView != null) {
            // 8 is View.GONE.
            activity.loadingView.setVisibility(8);
            activity.refreshAnimation.reset();
            activity.refreshAnimation.cancel();
            if (activity.emptyIcon != null) {
                activity.emptyIcon.clearAnimation();
            }
            if (callback != null) {
                callback.onEvent();
            }
        }
    }
}
