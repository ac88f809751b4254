/*
 * Shows the status overlay with the given text, restarts the shared fade animation on its icon,
 * and then runs the optional callback. HideStatusTask undoes all of this.
 */
package com.priviren.newwifi.widget.filebrowser;

import android.view.View;

import com.priviren.xcloud.callback.DeviceEvent;

final class ShowStatusTask implements Runnable {
    final RemoteFileFragment owner;
    private final String text;
    private final DeviceEvent callback;

    ShowStatusTask(RemoteFileFragment owner, String text, DeviceEvent callback) {
        this.owner = owner;
        this.text = text;
        this.callback = callback;
    }

    @Override
    public final void run() {
        // With no overlay, nothing is shown and the callback is skipped. overlayText must exist
        // whenever overlayView does.
        if (owner.overlayView != null) {
            owner.overlayText.setText(text);
            owner.overlayView.setVisibility(View.VISIBLE);
            if (owner.overlayIcon != null) {
                // Clearing first drops any animation still attached, so the fade starts again from
                // its beginning.
                owner.overlayIcon.clearAnimation();
                owner.overlayIcon.startAnimation(owner.fadeAnimation);
            }
            if (callback != null)
                callback.onEvent();
        }
    }
}
