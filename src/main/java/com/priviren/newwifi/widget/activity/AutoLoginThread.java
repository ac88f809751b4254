/*
 * Background thread that reads the last stored account and the last-used device key, then starts a
 * device login through CloudConnectionHelper, with AutoLoginCallback receiving the result. Whether
 * the call returns or throws, the finally block closes the account store if it was opened and
 * clears the auto-login flag.
 */
package com.priviren.newwifi.widget.activity;

import com.priviren.xcloud.correspondence.CloudConnectionHelper;
import com.priviren.xcloud.database.AccountStore;
import com.priviren.xcloud.data.Account;
import com.priviren.xcloud.image.Logger;

final class AutoLoginThread extends Thread {

	final MainActivity activity;

	AutoLoginThread(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		AccountStore accountStore = null;
		try {
			accountStore = new AccountStore(activity.getApplicationContext());
			Account account = accountStore.getLastAccount();

			Logger.debugWithTag("xCloud", "正在执行自动登录,用户是:" + account.getUsername());
			// deviceSn only feeds the log line; the device key is what the login call receives.
			String deviceSn = activity.appManager.getLastLoginDeviceName();
			String deviceKey = activity.appManager.getLastLoginDeviceKey();

			Logger.debugWithTag("xCloud", "用户" + account.getUsername() + "设备是：" + deviceSn);
			CloudConnectionHelper.loginWithDevice(
					activity.getApplicationContext(), account.getUsername(),
					account.getPassword(), new AutoLoginCallback(this, account),
					deviceKey, false);
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			if (accountStore != null) {
                accountStore.close();
            }
			activity.appManager.setAutoLogining(false);
		}
	}
}
