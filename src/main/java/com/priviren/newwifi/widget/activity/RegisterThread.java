/*
 * Sends a registration request off the UI thread and posts the result back through
 * RegisterResultRunnable. The password is encrypted first unless it already is, and the field is
 * overwritten so the result step sees the same value.
 */
package com.priviren.newwifi.widget.activity;

import com.priviren.xcloud.correspondence.CloudConnectionHelper;
import com.priviren.xcloud.image.PasswordCipher;
import com.priviren.xcloud.status.RegisterResult;

/* 对注册请求的封装 */
final class RegisterThread extends Thread {
	
	final RegisterActivity activity;
	String account;
	String password;
	
	private boolean active = true;
	
	public RegisterThread(RegisterActivity activity, String account, String password) {
		this.activity = activity;
		this.account = account;
		this.password = password;
	}
	
	@Override
	public void run() {
		// The isEncrypted check keeps an already encrypted password from being encrypted twice.
		if (!PasswordCipher.isEncrypted(password)) {
			password = PasswordCipher.encrypt(password);
		}
		RegisterResult registerResult = CloudConnectionHelper.registerAccount(account,
				PasswordCipher.stripMarker(password));
		// The result is posted only while active is true; otherwise the response is dropped.
		if (active) {
			activity.runOnUiThread(new RegisterResultRunnable(this, registerResult));
		}
	}
}
