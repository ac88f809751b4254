/*
 * Runnable that removes the device screen's empty or loading view (8, View.GONE), resets and
 * cancels the rotate animation, clears it from the refresh icon if there is one, and then fires
 * the optional callback.
 */
package com.priviren.newwifi.widget.activity;

import com.priviren.xcloud.callback.DeviceEvent;

final class PopupHider implements Runnable {
    final MyDeviceManagementActivity activity;
    private final DeviceEvent callback;

    PopupHider(MyDeviceManagementActivity a, DeviceEvent cb) {
        activity = a;
        callback = cb;
    }

    @Override
    public final void run() {
        // When emptyView is null, nothing happens, and the callback does not fire either.
        if (activity.emptyView != null) {
            activity.emptyView.setVisibility(8);
            activity.rotateAnimation.reset();
            activity.rotateAnimation.cancel();
            if (activity.refreshIcon != null) {
                activity.refreshIcon.clearAnimation();
            }
            if (callback != null) {
                callback.onEvent();
            }
        }
    }
}
