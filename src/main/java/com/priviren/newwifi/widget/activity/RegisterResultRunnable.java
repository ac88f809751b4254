/*
 * Shows the outcome of a registration request on the UI thread. It first closes the registration
 * loading dialog, then maps the result to a toast: null or an unrecognised value gives the
 * unknown-error message, and each known result has its own message. Only success goes further,
 * opening the account with the registering thread's account and password.
 */
package com.priviren.newwifi.widget.activity;

import android.widget.Toast;
import com.priviren.newwifi.R;
import com.priviren.xcloud.image.PasswordCipher;
import com.priviren.xcloud.status.RegisterResult;
import com.priviren.xcloud.widget.expand.ToastUtils;

/* 结果判断实现类 */
final class RegisterResultRunnable implements Runnable {
	
	final RegisterThread owner;
	private final RegisterResult result;
	
	RegisterResultRunnable(RegisterThread owner, RegisterResult result) {
		this.owner = owner;
		this.result = result;
	}
	
	@Override
	public void run() {
		
		// Closed before any branch so the dialog disappears whatever the result, including null.
		if (owner.activity.loadingDialog4 != null && owner.activity.loadingDialog4.isShowing()) {
			owner.activity.loadingDialog4.dismiss();
		}
		
		if (result == null) {
			ToastUtils.showResource(R.string.UNKNOWN_ERROR, Toast.LENGTH_LONG);
		}
		else if (result == RegisterResult.NET_ERROR) {
			ToastUtils.showResource(R.string.ACCOUNT_NET_ERROR, Toast.LENGTH_SHORT);
		}
		else if (result == RegisterResult.REGISTER_USER_EMAIL_FORMAT_INVALIDATE) {
			ToastUtils.showResource(R.string.REGISTER_USER_EMAIL_FORMAT_INVALIDATE,
					Toast.LENGTH_LONG);
		}
		else if (result == RegisterResult.REGISTER_USER_EMAIL_EXIST) {
			ToastUtils.showResource(R.string.REGISTER_USER_EMAIL_EXIST,
					Toast.LENGTH_LONG);
		}
		else if (result == RegisterResult.REGISTER_USER_SO_FAST) {
			ToastUtils.showResource(R.string.REGISTER_USER_SO_FAST, Toast.LENGTH_LONG);
		}
		else if (result == RegisterResult.REGISTER_USER_SUCCESS) {
			ToastUtils.showResource(R.string.REGISTER_USER_SUCCESS,
					Toast.LENGTH_LONG);
			// The thread's password field already holds the encrypted form by now, since
			// RegisterThread.run replaces it before posting this runnable; the marker is stripped
			// as it was for the request.
			owner.activity.openInitAccount(owner.account,
					PasswordCipher.stripMarker(owner.password));
		}
		else {
			ToastUtils.showResource(R.string.UNKNOWN_ERROR, Toast.LENGTH_LONG);
		}
	}
}
