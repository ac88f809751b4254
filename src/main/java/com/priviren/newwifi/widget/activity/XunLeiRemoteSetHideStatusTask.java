/*
 * Hides the settings activity's loading view (8 is View.GONE), resets and cancels its rotate
 * animation, clears the loading icon's animation, and then fires the optional callback. When
 * loadingView is null nothing happens, and the callback does not fire.
 */
package com.priviren.newwifi.widget.activity;

import com.priviren.xcloud.callback.DeviceEvent;

final class XunLeiRemoteSetHideStatusTask implements Runnable {
    final XunLeiRemoteSetActivity activity;
    private final DeviceEvent callback;

    XunLeiRemoteSetHideStatusTask(XunLeiRemoteSetActivity activity, DeviceEvent callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public final void run() {
        if (activity.loadingView != null) {
            activity.loadingView.setVisibility(8);
            activity.rotateAnimation.reset();
            activity.rotateAnimation.cancel();
            if (activity.loadingIcon != null) {
                activity.loadingIcon.clearAnimation();
            }
            if (callback != null) {
                callback.onEvent();
            }
        }
    }
}
