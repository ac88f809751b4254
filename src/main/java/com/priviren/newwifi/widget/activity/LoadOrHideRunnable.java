/*
 * Picks what happens once a file is ready. For a remote image, only the loading layout is hidden.
 * For any other file, postFinish runs and then openFile receives the stored path.
 */
package com.priviren.newwifi.widget.activity;

import android.view.View;

/**
 * Load picture or hide layout.
 */
final class LoadOrHideRunnable implements Runnable {

    final RemoteFilePreviewActivity activity;

    private final String path;

    LoadOrHideRunnable(RemoteFilePreviewActivity activity, final String path) {
        this.activity = activity;
        this.path = path;
    }

    @Override
    public void run() {
        if (activity.isRemoteImage) {
            activity.loadingLayout.setVisibility(View.GONE);
        } else {
            RemoteFilePreviewActivity.postFinish(activity);
            activity.openFile(path);
        }
    }
}
