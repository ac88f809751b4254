/*
 * Receives a login result and, only while the LoginThread's running flag is true, posts a
 * LoginResultHandler to the login dialog's UI thread; otherwise the result is dropped.
 */
package com.priviren.newwifi.widget.activity;

import com.priviren.xcloud.callback.ResponseCallback;
import com.priviren.xcloud.status.LoginResult;

final class LoginResultCallback implements ResponseCallback {

	final LoginThread loginThread;

	LoginResultCallback(LoginThread loginThread) {
		this.loginThread = loginThread;
	}

	@Override
	public final void onResponse(LoginResult loginResult) {
		if (loginThread.running)
			loginThread.activity.runOnUiThread(new LoginResultHandler(this,
					loginResult));
	}
}
