package com.priviren.newwifi.widget.activity;

import com.priviren.newwifi.auth.AuthCallback;
import com.priviren.xcloud.widget.expand.LoadingDialog;

final class ShareResultCallback implements AuthCallback {

    final ShareResultRunnable parent;
    private final LoadingDialog dialog;

    ShareResultCallback(ShareResultRunnable shareResultRunnable, LoadingDialog proDlg) {
        parent = shareResultRunnable;
        dialog = proDlg;
    }

    @Override
    public final void onSuccess() {
        parent.activity.runOnUiThread(new ShareSuccessRunnable(this, dialog));
    }

    @Override
    public final void onFailure() {
        parent.activity.runOnUiThread(new ShareFailureRunnable(this, dialog));
    }

}
