/*
 * Runs on the UI thread after UploadRefreshThread clears the finished tasks. It reaches the
 * activity through the thread and then its dialog listener, closes progressDialog, toasts on
 * failure and reloads the finished list.
 */
package com.priviren.newwifi.widget.activity;

import android.widget.Toast;
import com.priviren.newwifi.R;
import com.priviren.xcloud.widget.expand.ToastUtils;

final class UploadRefreshDoneRunnable implements Runnable {
    final UploadRefreshThread owner;
    private final boolean result;

    UploadRefreshDoneRunnable(UploadRefreshThread owner, boolean result) {
        this.owner = owner;
        this.result = result;
    }

    @Override
    public final void run() {
        // 关闭对话框
        if (owner.owner.activity.progressDialog != null
                && owner.owner.activity.progressDialog.isShowing()) {
            owner.owner.activity.progressDialog.dismiss();
        }

        // 显示操作结果
        if (!result) {
            ToastUtils.showResource(R.string.global_operate_failed,
                    Toast.LENGTH_SHORT);
        }

        // The reload happens whatever the result, so the list shows what clearFinishedTasks left
        // behind.
        owner.owner.activity.refreshFinishedList();
    }
}
