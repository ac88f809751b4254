/*
 * Reports FAILED to the waiting callback when the password dialog is cancelled rather than
 * confirmed, so a caller whose result was held back still gets an answer.
 */
package com.priviren.xcloud.transfer;

import android.content.DialogInterface;

import com.priviren.xcloud.g.status.ErrorCode;

/**
 * 对话框取消监听器
 */
final class DialogDismissListener implements DialogInterface.OnCancelListener {

    final RouterAuthManager owner;
    private final AuthResultCallback callback;

    DialogDismissListener(RouterAuthManager owner, AuthResultCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        // 回调取消结果
        if (callback != null) {
            callback.onResult(ErrorCode.FAILED);
        }
    }
}
