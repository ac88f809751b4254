/*
 * Sets up the uploading page from appManager's connection and login state. It chooses which of two
 * views is visible, sets the summary and link texts, and sets the ready flag that
 * UploadBackClickListener reads.
 */
package com.priviren.newwifi.widget.activity;

import android.view.View;

import com.priviren.newwifi.R;

final class UploadViewRefresher implements Runnable {
    final UploadManagerActivity activity;

    UploadViewRefresher(UploadManagerActivity activity_) {
        activity = activity_;
    }

    @Override
    public final void run() {
        if (activity.appManager.isConnected()) {
            // Connected but not logged in: the content view shows the no-connection summary and
            // the router-settings link. ready becomes true, so the back button then goes to
            // DeviceListActivity.
            if (!activity.appManager.isLogin()) {
                activity.uploadingContentView.setVisibility(View.VISIBLE);
                activity.emptyUploadingView.setVisibility(View.GONE);

                activity.summaryText
                        .setText(activity.getString(R.string.connection_no_connect));
                activity.clearLinkText.setText(activity
                        .getString(R.string.router_settings_link));
                activity.ready = true;
            } else {
                // Connected and logged in: only the empty view shows, the texts are left as they
                // were, and ready is false.
                activity.uploadingContentView.setVisibility(View.GONE);
                activity.emptyUploadingView.setVisibility(View.VISIBLE);
                activity.ready = false;
            }
        } else {
            // Not connected: the content view shows the upload summary and the clear-finished
            // link, and ready is false.
            activity.uploadingContentView.setVisibility(View.VISIBLE);
            activity.emptyUploadingView.setVisibility(View.GONE);

            activity.summaryText.setText(activity
                    .getString(R.string.upload_summary));
            activity.clearLinkText.setText(activity
                    .getString(R.string.upload_clear_finished));
            activity.ready = false;
        }
    }
}
