/*
 * Runs on the UI thread after UploadCheckThread persists the transfer tasks. It closes the
 * activity's startingDialog and shows a short failure toast only when the persist result was
 * false.
 */
package com.priviren.newwifi.widget.activity;

import android.widget.Toast;
import com.priviren.newwifi.R;
import com.priviren.xcloud.widget.expand.ToastUtils;

final class UploadCheckDoneRunnable implements Runnable {
    final UploadCheckThread owner;
    /**
     * The value persistAllTasks returned on the worker thread. When it is true, only the dialog is
     * closed.
     */
    private final boolean result;

    UploadCheckDoneRunnable(UploadCheckThread owner, boolean result) {
        this.owner = owner;
        this.result = result;
    }

    @Override
    public final void run() {
        // 关闭对话框
        if (owner.activity.startingDialog != null
                && owner.activity.startingDialog.isShowing()) {
            owner.activity.startingDialog.dismiss();
        }

        // 显示操作结果
        if (!result) {
            ToastUtils.showResource(R.string.global_operate_failed,
                    Toast.LENGTH_SHORT);
        }
    }
}
