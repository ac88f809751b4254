/*
 * Handles the password dialog's cancel button by closing the dialog and reporting FAILED to the
 * waiting callback, whose result was held back when the dialog opened.
 */
package com.priviren.xcloud.transfer;

import android.content.DialogInterface;

import com.priviren.xcloud.g.status.ErrorCode;

/**
 * 取消按钮监听器
 */
final class CancelButtonListener implements DialogInterface.OnClickListener {

    final RouterAuthManager owner;
    private final AuthResultCallback callback;

    CancelButtonListener(RouterAuthManager owner, AuthResultCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // 回调取消结果
        if (callback != null) {
            callback.onResult(ErrorCode.FAILED);
        }
    }
}
