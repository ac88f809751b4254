package com.priviren.newwifi.widget.activity;

import com.priviren.xcloud.correspondence.CloudConnectionHelper;
import com.priviren.xcloud.image.PasswordCipher;

/**
 * Runs the account login off the UI thread and hands the result to LoginResultCallback.
 */
final class LoginThread extends Thread {

	boolean running = true;
	private String password;
	private String username;
	final LoginDialogActivity activity;

	public LoginThread(LoginDialogActivity activity, String username,
                       String password) {
		this.activity = activity;
		this.username = username;
		this.password = password;
	}

	@Override
	public final void run() {
		// A password that is already encrypted is passed as is, so it is never encrypted twice.
		// The marker is stripped before sending, as registration sends it.
		if (!PasswordCipher.isEncrypted(password)) {
			password = PasswordCipher.encrypt(password);
		}
		password = PasswordCipher.stripMarker(password);

		String str = activity.appManager.getLastLoginDeviceKey();

		CloudConnectionHelper.loginWithDevice(activity,
				this.username, password, new LoginResultCallback(this), str, false);
	}
}
