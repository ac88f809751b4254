/*
 * Confirm handler for clearing finished uploads. It shows a progress dialog that cannot be
 * cancelled, then starts UploadRefreshThread; that thread's done runnable dismisses the dialog and
 * reloads the finished list.
 */
package com.priviren.newwifi.widget.activity;

import android.content.DialogInterface;
import com.priviren.newwifi.R;
import com.priviren.xcloud.widget.expand.ProgressDialog;

final class UploadRefreshDialogListener implements DialogInterface.OnClickListener {
    final UploadManagerActivity activity;

    UploadRefreshDialogListener(UploadManagerActivity activity_) {
        activity = activity_;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // A progress dialog that is already showing is reused rather than opened again.
        if (activity.progressDialog == null || !activity.progressDialog.isShowing()) {
            activity.progressDialog = ProgressDialog.showWithMessageRes(activity, R.string.upload_refreshing);
            activity.progressDialog.setCancelable(false);
            activity.progressDialog.setCanceledOnTouchOutside(false);
        }

        // pollThread holds the refresh thread, and while it is alive, further clicks start no new
        // one.
        if (activity.pollThread == null || !activity.pollThread.isAlive()) {
            activity.pollThread = new UploadRefreshThread(this);
            activity.pollThread.start();
        }
    }
}
