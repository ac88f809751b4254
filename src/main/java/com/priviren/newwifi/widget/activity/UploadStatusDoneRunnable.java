/*
 * Runs on the UI thread after UploadStatusThread requeues the tasks. It closes stoppingDialog and
 * starts the transfer service whatever the result. A failure toast appears only when requeueing
 * returned false.
 */
package com.priviren.newwifi.widget.activity;

import android.content.Context;
import android.widget.Toast;
import com.priviren.newwifi.R;
import com.priviren.xcloud.transfer.TransferManager;
import com.priviren.xcloud.widget.expand.ToastUtils;

final class UploadStatusDoneRunnable implements Runnable {
    final UploadStatusThread owner;
    private final boolean result;

    UploadStatusDoneRunnable(UploadStatusThread owner, boolean result) {
        this.owner = owner;
        this.result = result;
    }

    @Override
    public final void run() {
        // 关闭对话框
        if (owner.activity.stoppingDialog != null
                && owner.activity.stoppingDialog.isShowing()) {
            owner.activity.stoppingDialog.dismiss();
        }

        // 继续
        TransferManager.startTransferService((Context) owner.activity);

        // 显示操作结果
        if (!result) {
            // Success produces no message; only a false result shows this toast.
            ToastUtils.showResource(R.string.global_operate_failed,
                    Toast.LENGTH_SHORT);
        }
    }
}
