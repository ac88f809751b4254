/*
 * Brings the share result back to the UI thread: success and failure each post a runnable that
 * shows a toast and dismisses the same progress dialog, passed through unchanged.
 */
package com.priviren.newwifi.widget.activity;

import com.priviren.newwifi.auth.AuthCallback;
import com.priviren.xcloud.widget.expand.ProgressDialog;

final class ShareResultCallback implements AuthCallback {

    final ShareResultRunnable parent;
    private final ProgressDialog dialog;

    ShareResultCallback(ShareResultRunnable shareResultRunnable, ProgressDialog proDlg) {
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
