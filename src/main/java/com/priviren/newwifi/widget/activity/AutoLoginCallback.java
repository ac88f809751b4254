/*
 * Receives the auto-login result from the cloud helper, clears the app's auto-login flag and
 * cancels notification 2, then hands the result and the account that logged in to
 * AutoLoginResultHandler on MainActivity's UI thread.
 */
package com.priviren.newwifi.widget.activity;

import com.priviren.xcloud.callback.ResponseCallback;
import com.priviren.xcloud.data.Account;
import com.priviren.xcloud.status.LoginResult;
import com.priviren.xcloud.image.NotificationUtil;

final class AutoLoginCallback implements ResponseCallback {
	private final Account account;
	final AutoLoginThread autoLoginThread;

	AutoLoginCallback(AutoLoginThread autoLoginThread, Account account) {
		this.autoLoginThread = autoLoginThread;
		this.account = account;
	}

	@Override
	public final void onResponse(LoginResult loginResult) {
		autoLoginThread.activity.appManager.setAutoLogining(false);
		NotificationUtil.cancelNotification(
				autoLoginThread.activity.getApplicationContext(), 2);
		// runOnUiThread lets the handler show toasts and start activities on the UI thread,
		// whatever thread calls onResponse.
		autoLoginThread.activity.runOnUiThread(new AutoLoginResultHandler(
				this, loginResult, this.account));
	}
}
