/*
 * Back-button handler for UploadManagerActivity. It chooses its destination from the activity's
 * ready flag, which UploadViewRefresher sets from the connection and login state.
 */
package com.priviren.newwifi.widget.activity;

import android.content.Intent;
import android.view.View;

final class UploadBackClickListener implements View.OnClickListener {
    final UploadManagerActivity activity;

    UploadBackClickListener(UploadManagerActivity activity_) {
        activity = activity_;
    }

    @Override
    public final void onClick(View v) {
        Intent intentBack;
        // When ready is true, it opens DeviceListActivity with connectedEvent=finish and leaves
        // this activity running. Otherwise it opens MainActivity in showSetting mode and finishes
        // this activity.
        if (activity.ready) {
            intentBack = new Intent(activity, DeviceListActivity.class);
            intentBack.putExtra("connectedEvent", "finish");
            activity.startActivity(intentBack);
        } else {
            intentBack = new Intent(activity, MainActivity.class);
            intentBack.putExtra("showMode", "showSetting");
            activity.startActivity(intentBack);
            activity.finish();
        }
    }
}
