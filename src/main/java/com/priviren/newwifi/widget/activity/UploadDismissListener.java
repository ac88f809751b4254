/*
 * Dialog button listener for UploadManagerActivity. Its onClick is empty, so pressing the button
 * starts no work in the activity.
 */
package com.priviren.newwifi.widget.activity;

import android.content.DialogInterface;

final class UploadDismissListener implements DialogInterface.OnClickListener {
    final UploadManagerActivity activity;

    UploadDismissListener(UploadManagerActivity activity_) {
        activity = activity_;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // 忽略按钮，什么都不做
    }
}
