/*
 * Shows SyncedAlbumActivity's loading overlay with the given text and starts the spin animation on
 * its icon; AlbumRefreshTask undoes it.
 */
package com.priviren.newwifi.widget.activity;

import android.view.View;

import com.priviren.xcloud.callback.DeviceEvent;

final class ShowLoadingTask implements Runnable {
    private final DeviceEvent callback;
    final SyncedAlbumActivity activity;
    private final String      text;

    ShowLoadingTask(final SyncedAlbumActivity arg2, final String arg3) {
        super();
        this.activity = arg2;
        this.text = arg3;
        // The callback is final and set to null here, so the onEvent call in run never fires.
        this.callback = null;
    }

    public final void run() {
        if (this.activity.loadingView != null) {
            this.activity.loadingText.setText(this.text);
            this.activity.loadingView.setVisibility(View.VISIBLE);
            if (this.activity.loadingIcon != null) {
                // Clearing first makes the spin start again from the beginning if the overlay is
                // shown while the icon is already spinning.
                this.activity.loadingIcon.clearAnimation();
                this.activity.loadingIcon.startAnimation(this.activity.spinAnimation);
            }

            if (callback != null) {
                this.callback.onEvent();
            }
        }
    }
}
