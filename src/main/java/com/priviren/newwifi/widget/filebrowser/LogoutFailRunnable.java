/*
 * UI-thread step posted by LogoutTask when the router call fails. It closes the progress dialog,
 * skipping a null or hidden one, and then shows the session_login_fail_message toast.
 */
package com.priviren.newwifi.widget.filebrowser;

import com.priviren.newwifi.R;
import com.priviren.xcloud.widget.expand.ProgressDialog;
import com.priviren.xcloud.widget.expand.ToastUtils;

final class LogoutFailRunnable implements Runnable {
	final LogoutTask owner;
	private final ProgressDialog progressDialog;
	
	LogoutFailRunnable(LogoutTask owner, ProgressDialog progressDialog) {
		this.owner = owner;
		this.progressDialog = progressDialog;
	}
	
	@Override
	public final void run() {
		if ((this.progressDialog != null) && this.progressDialog.isShowing()) {
			this.progressDialog.dismiss();
		}
		ToastUtils.showResource(R.string.session_login_fail_message, 0);
	}
}
