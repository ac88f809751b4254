package com.priviren.newwifi.widget.activity;

import android.widget.Toast;

import com.priviren.xcloud.status.RetrievePasswordResult;
import com.priviren.xcloud.widget.expand.ToastUtils;

/**
 * Show retrieve password result.
 */
final class RetrieveResultRunnable implements Runnable {

    final RetrievePasswordThread thread;

    private final RetrievePasswordResult result;

    RetrieveResultRunnable(RetrievePasswordThread thread,
            RetrievePasswordResult result) {
        this.thread = thread;
        this.result = result;
    }

    @Override
    public void run() {
        // Dismisses the dialog before any outcome, including a null result.
        if (thread.activity.progressDialog != null
                && thread.activity.progressDialog.isShowing()) {
            thread.activity.progressDialog.dismiss();
        }
        // A null result shows the same message as an unlisted result.
        if (result == null) {
            ToastUtils.showResource(2131296374,
                    Toast.LENGTH_LONG);
            return;
        }
        switch (result) {
        // Success is shown inline in the message view with its own colour. Every other outcome is
        // a toast.
        case RETRIEVE_PASSWORD_SUCCESS:
            thread.activity.messageView.setTextColor(thread.activity
                    .getResources().getColor(
                            2131165278));
            thread.activity.messageView
                    .setText(2131296375);
            break;
        // These two outcomes share the same message resource.
        case RETRIEVE_PASSWORD_EMAIL_NOT_EXIST:
            ToastUtils.showResource(2131296377,
                    Toast.LENGTH_LONG);
            break;
        case RETRIEVE_PASSWORD_EMAIL_SEND_FAILED:
            ToastUtils.showResource(2131296376,
                    Toast.LENGTH_LONG);
            break;
        case RETRIEVE_PASSWORD_BEYOND_LIMIT_TODAY:
            ToastUtils.showResource(2131296378,
                    Toast.LENGTH_LONG);
            break;
        case RETRIEVE_PASSWORD_EMAIL_FORMAT_INVALIDATE:
            ToastUtils.showResource(2131296377,
                    Toast.LENGTH_LONG);
            break;
        // The network error uses a short toast. The other failures use a long one.
        case NET_ERROR:
            ToastUtils.showResource(2131296364,
                    Toast.LENGTH_SHORT);
            break;
        default:
            ToastUtils.showResource(2131296374,
                    Toast.LENGTH_LONG);
            break;
        }
    }
}
