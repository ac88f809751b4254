/*
 * Activity listener registered with TransferManager at startup; given an activity, it starts
 * UploadManagerActivity from it with the string extra show set to modeUploading.
 */
package com.priviren.newwifi.widget.app;

import android.app.Activity;
import android.content.Intent;

import com.priviren.newwifi.widget.activity.UploadManagerActivity;
import com.priviren.xcloud.callback.ActivityListener;

final class OpenUploadManagerCallback implements ActivityListener {
    final NewWifiApplicationExp application;

    OpenUploadManagerCallback(NewWifiApplicationExp newWifiApplicationExp) {
        this.application = newWifiApplicationExp;
    }

    @Override
    public final void onActivity(Activity activity) {
        // The passed activity is the launch context, so no new-task flag is needed.
        Intent intent = new Intent(activity, UploadManagerActivity.class);
        intent.putExtra("show", "modeUploading");
        activity.startActivity(intent);
    }
}
