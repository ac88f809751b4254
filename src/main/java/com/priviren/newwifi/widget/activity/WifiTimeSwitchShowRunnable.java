/*
 * Runs on the UI thread to show the loading view with the given message and start loadingAnimation
 * on the status icon. WifiTimeSwitchHideRunnable reverses this.
 */
package com.priviren.newwifi.widget.activity;

import android.view.View;
import com.priviren.xcloud.callback.DeviceEvent;

final class WifiTimeSwitchShowRunnable implements Runnable {
    final WifiTimeSwitchActivity activity;
    private final DeviceEvent callback;
    private final String message;

    WifiTimeSwitchShowRunnable(WifiTimeSwitchActivity activity_, String message_) {
        activity = activity_;
        message = message_;
        callback = null;
    }

    @Override
    public final void run() {
        // When loadingView is null, the message is not applied either.
        if (activity.loadingView != null) {
            activity.statusText.setText(message);
            activity.loadingView.setVisibility(View.VISIBLE);
            if (activity.statusIcon != null) {
                // Any animation already running on the icon is cleared before loadingAnimation is
                // started on it.
                activity.statusIcon.clearAnimation();
                activity.statusIcon.startAnimation(activity.loadingAnimation);
            }

            if (callback != null) {
                callback.onEvent();
            }
        }
    }
}
