/*
 * Hides the remote download activity's loading view, resets and cancels its loading animation, and
 * clears the status icon's animation. Nothing happens when loadingView is null.
 */
package com.priviren.newwifi.widget.activity;

import com.priviren.xcloud.callback.DeviceEvent;

final class XunLeiHideStatusTask implements Runnable {
    final XunLeiRemoteDownloadActivity activity;
    private final DeviceEvent callback;

    XunLeiHideStatusTask(XunLeiRemoteDownloadActivity activity) {
        this.activity = activity;
        callback = null;
    }

    @Override
    public final void run() {
        if (activity.loadingView != null) {
            // 8 is View.GONE, so the hidden loading view takes no layout space.
            activity.loadingView.setVisibility(8);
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
