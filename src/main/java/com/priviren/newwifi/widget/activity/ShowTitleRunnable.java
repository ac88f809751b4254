/*
 * Shows the loading view on the UI thread with the given title in emptyText, restarts
 * refreshAnimation on emptyIcon, then fires the optional callback; HideProgressRunnable2 reverses
 * these steps.
 */
package com.priviren.newwifi.widget.activity;

import com.priviren.xcloud.callback.DeviceEvent;

/**
 * Shows the loading view with a title and starts the refresh rotation animation.
 */
final class ShowTitleRunnable implements Runnable {
    final LocalFileBrowseActivity activity;
    private final DeviceEvent callback;
    private final String title;

    ShowTitleRunnable(LocalFileBrowseActivity activity, String title, DeviceEvent callback) {
        this.activity = activity;
        this.title = title;
        this.callback = callback;
    }

    @Override
    public void run() {
        // Without a loading view nothing happens, so the callback is not fired either.
        if (activity.loadingView != null) {
            activity.emptyText.setText(title);
            activity.loadingView.setVisibility(0);
            if (activity.emptyIcon != null) {
                // Clearing first lets the rotation start over if one was already set.
                activity.emptyIcon.clearAnimation();
                activity.emptyIcon.startAnimation(activity.refreshAnimation);
            }
            if (callback != null) {
                callback.onEvent();
            }
        }
    }
}
