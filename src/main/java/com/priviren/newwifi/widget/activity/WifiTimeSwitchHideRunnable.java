/*
 * Runs on the UI thread to hide WifiTimeSwitchActivity's loading view and stop its spinner. It
 * reverses what WifiTimeSwitchShowRunnable sets up.
 */
package com.priviren.newwifi.widget.activity;

import android.view.View;
import com.priviren.xcloud.callback.DeviceEvent;

final class WifiTimeSwitchHideRunnable implements Runnable {
    final WifiTimeSwitchActivity activity;
    private final DeviceEvent callback;

    WifiTimeSwitchHideRunnable(WifiTimeSwitchActivity activity_) {
        activity = activity_;
        callback = null;
    }

    @Override
    public final void run() {
        // When loadingView is null, nothing is changed, including the animation.
        if (activity.loadingView != null) {
            activity.loadingView.setVisibility(View.GONE);
            // reset and then cancel stop the shared loadingAnimation, and clearAnimation detaches
            // it from the status icon when the icon exists.
            activity.loadingAnimation.reset();
            activity.loadingAnimation.cancel();
            if (activity.statusIcon != null) {
                activity.statusIcon.clearAnimation();
            }

            if (callback != null) {
                callback.onEvent();
            }
        }
    }
}
