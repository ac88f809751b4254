/*
 * UI-thread step posted by LogoutTask when the router call succeeds. It closes the progress
 * dialog, skipping a null or hidden one, and then shows the session_logout_success_message toast.
 */
package com.priviren.newwifi.widget.filebrowser;

import com.priviren.newwifi.R;
import com.priviren.xcloud.widget.expand.ProgressDialog;
import com.priviren.xcloud.widget.expand.ToastUtils;

final class LogoutSuccessRunnable implements Runnable {
	final LogoutTask owner;
	private final ProgressDialog progressDialog;
	
	LogoutSuccessRunnable(LogoutTask owner, ProgressDialog progressDialog) {
		this.owner = owner;
		this.progressDialog = progressDialog;
	}
	
	@Override
	public final void run() {
		if ((this.progressDialog != null) && this.progressDialog.isShowing()) {
			this.progressDialog.dismiss();
		}
		ToastUtils.showResource(R.string.session_logout_success_message, 0);
	}
}
