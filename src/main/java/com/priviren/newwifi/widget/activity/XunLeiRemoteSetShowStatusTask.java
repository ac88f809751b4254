/*
 * Puts the given text into the settings activity's loading view, shows it (0 is View.VISIBLE),
 * starts the shared rotate animation on the loading icon, and then fires the optional callback.
 * With a null loadingView it does nothing.
 */
package com.priviren.newwifi.widget.activity;

import com.priviren.xcloud.callback.DeviceEvent;

final class XunLeiRemoteSetShowStatusTask implements Runnable {
    final XunLeiRemoteSetActivity activity;
    private final String text;
    private final DeviceEvent callback;

    XunLeiRemoteSetShowStatusTask(XunLeiRemoteSetActivity activity, String text, DeviceEvent callback) {
        this.activity = activity;
        this.text = text;
        this.callback = callback;
    }

    @Override
    public final void run() {
        if (activity.loadingView != null) {
            activity.loadingText.setText(text);
            activity.loadingView.setVisibility(0);
            if (activity.loadingIcon != null) {
                // Any earlier animation is cleared before the rotation starts again from the
                // beginning.
                activity.loadingIcon.clearAnimation();
                activity.loadingIcon.startAnimation(activity.rotateAnimation);
            }
            if (callback != null) {
                callback.onEvent();
            }
        }
    }
}
