/*
 * Hides the status overlay that ShowStatusTask shows, stops its fade animation, and then runs the
 * optional callback.
 */
package com.priviren.newwifi.widget.filebrowser;

import android.view.View;

import com.priviren.xcloud.callback.DeviceEvent;

final class HideStatusTask implements Runnable {
    final RemoteFileFragment owner;
    private final DeviceEvent callback;

    HideStatusTask(RemoteFileFragment owner, DeviceEvent callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public final void run() {
        // If the overlay was never created, nothing happens and the callback is not run.
        if (owner.overlayView != null) {
            owner.overlayView.setVisibility(View.GONE);
            // fadeAnimation is the same object that ShowStatusTask starts on the icon, so it is
            // reset and cancelled here before the icon drops it.
            owner.fadeAnimation.reset();
            owner.fadeAnimation.cancel();
            if (owner.overlayIcon != null)
                owner.overlayIcon.clearAnimation();

            if (callback != null)
                callback.onEvent();
        }
    }
}
