/*
 * Shows the remote download activity's loading view with the given text in statusText (0 is
 * View.VISIBLE) and restarts the loading animation on the status icon. With a null loadingView it
 * does nothing.
 */
package com.priviren.newwifi.widget.activity;

import com.priviren.xcloud.callback.DeviceEvent;

final class XunLeiShowStatusTask implements Runnable {
    final XunLeiRemoteDownloadActivity activity;
    private final String text;
    private final DeviceEvent callback;

    XunLeiShowStatusTask(XunLeiRemoteDownloadActivity activity, String text) {
        this.activity = activity;
        this.text = text;
        callback = null;
    }

    @Override
    public final void run() {
        if (activity.loadingView != null) {
            activity.statusText.setText(text);
            activity.loadingView.setVisibility(0);
            if (activity.statusIcon != null) {
                activity.statusIcon.clearAnimation();
                activity.statusIcon.startAnimation(activity.loadingAnimation);
            }
            if (callback != null) {
                callback.onEvent();
            }
        }
    }
}
