/*
 * Makes the activity's open button visible. As a Runnable it can be posted to the UI thread from
 * background work.
 */
package com.priviren.newwifi.widget.activity;

import android.view.View;

/**
 * Show the open button.
 */
final class ShowViewRunnable implements Runnable {

    final RemoteFilePreviewActivity activity;

    ShowViewRunnable(RemoteFilePreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.openButton.setVisibility(View.VISIBLE);
    }
}
