/*
 * Confirm handler for clearing uploads. It shows a wait dialog that cannot be cancelled, then
 * starts ClearCacheThread, whose done runnable later dismisses that same dialog.
 */
package com.priviren.newwifi.widget.activity;

import android.content.DialogInterface;
import com.priviren.newwifi.R;
import com.priviren.xcloud.widget.expand.ProgressDialog;

final class UploadClearDialogListener implements DialogInterface.OnClickListener {
    final UploadManagerActivity activity;

    UploadClearDialogListener(UploadManagerActivity activity_) {
        activity = activity_;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // 弹出对话框
        if (activity.waitDialog == null || !activity.waitDialog.isShowing()) {
            activity.waitDialog = ProgressDialog.showWithMessageRes(activity, R.string.upload_clearing);
            activity.waitDialog.setCancelable(false);
            activity.waitDialog.setCanceledOnTouchOutside(false);
        }

        // 新开清理线程
        if (activity.syncThread == null || !activity.syncThread.isAlive()) {
            activity.syncThread = new ClearCacheThread(this);
            activity.syncThread.start();
        }
    }
}
