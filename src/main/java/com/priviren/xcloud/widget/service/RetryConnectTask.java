/*
 * Timer task that tries to log the stored account back in for NetTransmissionService. A run stops
 * the auto-connect loop when the app is already connected, no account is stored, or the account's
 * setting is disabled. Otherwise it starts a device login, and LoginResultListener reports the
 * outcome back through retryCount.
 */
package com.priviren.xcloud.widget.service;

import com.priviren.xcloud.AppState;
import com.priviren.xcloud.correspondence.CloudConnectionHelper;
import com.priviren.xcloud.data.Account;
import com.priviren.xcloud.data.Setting;
import com.priviren.xcloud.image.TaskManager;

import java.util.TimerTask;

final class RetryConnectTask extends TimerTask {
	final NetTransmissionService service;
	/**
	 * Failed-attempt counter; LoginResultListener increments it, resets it on success and stops
	 * retrying at 10.
	 */
	int retryCount = 0;

	RetryConnectTask(NetTransmissionService service) {
		this.service = service;
	}

	@Override
	public final void run() {
		AppState appState = AppState.getInstance();
		if (appState.isConnected()) {
			service.stopAutoConnect();
			return;
		}
		Account account = service.accountStore.getAccount();
		if (account != null) {
			Setting setting = service.connectionManager.getSetting(account.getKey());
			// An account without a stored setting gets a default one keyed to that account and
			// saved, so later runs find it.
			if (setting == null) {
				setting = TaskManager.createDefaultTask();
				setting.setKey(account.getKey());
				service.connectionManager.insertSetting(setting);
			}
			appState.setSetting(setting);
			if (setting.isEnabled()) {
				String s = appState.getLastLoginDeviceKey();
				appState.setAutoLogining(true);
				CloudConnectionHelper.loginWithDevice(service.getApplicationContext(), account.getUsername(),
						account.getPassword(), new LoginResultListener(this, appState), s, false);
			} else {
				service.stopAutoConnect();
			}
		} else {
			service.stopAutoConnect();
		}
	}
}
