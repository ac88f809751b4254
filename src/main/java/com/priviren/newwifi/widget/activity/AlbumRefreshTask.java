/*
 * Hides SyncedAlbumActivity's loading overlay, resets and cancels its spin animation and clears it
 * from the icon, undoing what ShowLoadingTask starts.
 */
package com.priviren.newwifi.widget.activity;

import android.view.View;

import com.priviren.xcloud.callback.DeviceEvent;

final class AlbumRefreshTask implements Runnable {
    private final DeviceEvent   callback;
    final SyncedAlbumActivity   activity;

    AlbumRefreshTask(final SyncedAlbumActivity arg2) {
        super();
        activity = arg2;
        // The callback is final and set to null here, so the onEvent call in run never fires.
        callback = null;
    }

    public final void run() {
        if (activity.loadingView != null) {
            activity.loadingView.setVisibility(View.GONE);
            activity.spinAnimation.reset();
            activity.spinAnimation.cancel();
            if (activity.loadingIcon != null) {
                activity.loadingIcon.clearAnimation();
            }
            if (callback != null) {
                callback.onEvent();
            }
        }
    }
}
