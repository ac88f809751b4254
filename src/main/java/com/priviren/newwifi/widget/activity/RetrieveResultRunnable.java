/*
 * Turns a password-retrieval result into UI feedback on the UI thread. It first dismisses the
 * progress dialog, then shows either a success message in the message view or a toast for the kind
 * of failure. A null result and any result not listed fall back to the generic failure toast.
 */
package com.priviren.newwifi.widget.activity;

import android.widget.Toast;

import com.priviren.newwifi.R;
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
        // Dismissed before any branch, including the null return, so every result path closes the
        // dialog.
        if (thread.activity.progressDialog != null
                && thread.activity.progressDialog.isShowing()) {
            thread.activity.progressDialog.dismiss();
        }
        // Checked before the switch, because switching on a null enum throws NullPointerException.
        if (result == null) {
            ToastUtils.showResource(R.string.retrieve_password_failed,
                    Toast.LENGTH_LONG);
            return;
        }
        switch (result) {
        case RETRIEVE_PASSWORD_SUCCESS:
            // Success is the only case that writes to the message view, in the success colour.
            // RetrieveTextWatcher clears that text on the next edit.
            thread.activity.messageView.setTextColor(thread.activity
                    .getResources().getColor(
                            R.color.email_send_success_text_color));
            thread.activity.messageView
                    .setText(R.string.retrieve_password_email_sent);
            break;
        case RETRIEVE_PASSWORD_EMAIL_NOT_EXIST:
            ToastUtils.showResource(R.string.retrieve_password_email_not_exist,
                    Toast.LENGTH_LONG);
            break;
        case RETRIEVE_PASSWORD_EMAIL_SEND_FAILED:
            ToastUtils.showResource(R.string.retrieve_password_email_send_failed,
                    Toast.LENGTH_LONG);
            break;
        case RETRIEVE_PASSWORD_BEYOND_LIMIT_TODAY:
            ToastUtils.showResource(R.string.retrieve_password_beyond_limit_today,
                    Toast.LENGTH_LONG);
            break;
        // An invalid email format reuses the email-not-exist message.
        case RETRIEVE_PASSWORD_EMAIL_FORMAT_INVALIDATE:
            ToastUtils.showResource(R.string.retrieve_password_email_not_exist,
                    Toast.LENGTH_LONG);
            break;
        // A network error uses a short toast; every other failure uses a long one.
        case NET_ERROR:
            ToastUtils.showResource(R.string.network_error_try_again,
                    Toast.LENGTH_SHORT);
            break;
        default:
            ToastUtils.showResource(R.string.retrieve_password_failed,
                    Toast.LENGTH_LONG);
            break;
        }
    }
}
