/*
 * Runnable that shows the device screen's empty view (0, View.VISIBLE) with the given message,
 * restarts the rotate animation on the refresh icon if there is one, and then fires the optional
 * callback.
 */
package com.priviren.newwifi.widget.activity;

import com.priviren.xcloud.callback.DeviceEvent;

final class ToastPopupShower implements Runnable {
    final MyDeviceManagementActivity activity;
    private final DeviceEvent callback;
    private final String message;

    ToastPopupShower(MyDeviceManagementActivity a, String msg, DeviceEvent cb) {
        activity = a;
        message = msg;
        callback = cb;
    }

    @Override
    public final void run() {
        // Without an emptyView, neither the message nor the callback is applied.
        if (activity.emptyView != null) {
            activity.hintText.setText(message);
            activity.emptyView.setVisibility(0);
            if (activity.refreshIcon != null) {
                // Clearing the animation first makes it start from the beginning, even if it was
                // already running.
                activity.refreshIcon.clearAnimation();
                activity.refreshIcon.startAnimation(activity.rotateAnimation);
            }
            if (callback != null) {
                callback.onEvent();
            }
        }
    }
}
