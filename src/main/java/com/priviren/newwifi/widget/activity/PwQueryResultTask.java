/*
 * Handles the reply to a router login query on the UI thread for the activity of
 * CheckRouterPasswordRunnable. It dismisses the progress dialog first and then picks one outcome:
 * a toast when the request failed, a fresh login when the router reports no login, a dialog naming
 * the account that is already logged in, or the activity's retry view otherwise.
 */
package com.priviren.newwifi.widget.activity;

import android.widget.Toast;

import com.priviren.newwifi.R;
import com.priviren.newwifi.widget.expand.CustomDialogBuilder;
import com.priviren.xcloud.d.response.LoginResponse;
import com.priviren.xcloud.widget.expand.ToastUtils;

final class PwQueryResultTask implements Runnable {
    final CheckRouterPasswordRunnable owner;
    private final LoginResponse result;
    private final boolean       success;

    PwQueryResultTask(final CheckRouterPasswordRunnable arg1, final boolean arg2, final LoginResponse arg3) {
        super();
        owner = arg1;
        success = arg2;
        result = arg3;
    }

    public final void run() {
        if (owner.activity.progressDialog != null && owner.activity.progressDialog.isShowing()) {
            owner.activity.progressDialog.dismiss();
        }
        // success describes the request itself; result is read only when success is true.
        if (success) {
            if (result.isSuccess()) {
                switch (result.getResult()) {
                    case TYPE_NOT_LOGIN:
                        owner.activity.login();
                        break;

                    case TYPE_LOGGED:
                        String account = result.getUsername();
                        // The dialog's message names the logged-in account, and its retry button
                        // passes that same account to PwRetryClickListener.
                        CustomDialogBuilder builder = new CustomDialogBuilder(owner.activity);
                        builder.setMessage(owner.activity.getString(R.string.default_pw_error2, new Object[] { account }));
                        builder.setPositiveButton(R.string.retry, new PwRetryClickListener(this, account));
                        // The dialog is shown only while the activity is not finishing, since
                        // Android cannot attach a dialog window to a finishing activity.
                        if (!owner.activity.isFinishing()) {
                            builder.create().show();
                        }
                        break;

                    default:
                        owner.activity.showRetry();
                        break;
                }
            } else {
                owner.activity.showRetry();
            }
        } else {
            ToastUtils.show(owner.activity.getString(R.string.default_pw_error3), Toast.LENGTH_SHORT);
        }
    }
}
