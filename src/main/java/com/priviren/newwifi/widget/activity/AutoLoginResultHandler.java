/*
 * Runs on MainActivity's UI thread to act on an auto-login result. It first dismisses the loading
 * dialog, then switches on the result to show a toast, open the device list, fall back to a
 * tourist account, or move the main screen to settings. The account passed in is used to look up
 * its stored setting or to log in again. An exception in the switch is printed and swallowed, so
 * the rest of that branch is skipped.
 */
package com.priviren.newwifi.widget.activity;

import android.content.Intent;

import com.priviren.newwifi.R;
import com.priviren.xcloud.correspondence.CloudConnectionHelper;
import com.priviren.xcloud.data.Account;
import com.priviren.xcloud.data.Setting;
import com.priviren.xcloud.status.LoginResult;
import com.priviren.xcloud.image.TaskManager;
import com.priviren.xcloud.widget.expand.ToastUtils;

final class AutoLoginResultHandler implements Runnable {
	private final Account account;
	private final LoginResult result;

	final AutoLoginCallback callback;

	AutoLoginResultHandler(AutoLoginCallback callback,
                           LoginResult result, Account account) {
		this.callback = callback;
		this.result = result;
		this.account = account;
	}

	@Override
	public final void run() {
		// Checks for null and for showing before dismissing, so a missing or already closed dialog
		// is skipped.
		if ((callback.autoLoginThread.activity.loadingDialog2 != null)
				&& (callback.autoLoginThread.activity.loadingDialog2
				.isShowing())) {
			callback.autoLoginThread.activity.loadingDialog2.dismiss();
		}
		try {
			switch (this.result) {
				case SUCCESS_AND_CONNECTED:

					// If getCurrentDevice() returns null, the exception is caught below and no
					// toast is shown.
					ToastUtils.show(
							callback.autoLoginThread.activity
									.getString(R.string.connect_success_device,
											callback.autoLoginThread.activity.appManager
													.getCurrentDevice().getName()),
							1);
					break;
				case SUCCESS_NOT_CONNECTED:

					ToastUtils.show(callback.autoLoginThread.activity
							.getString(R.string.connect_logged_in_not_connected), 1);
					Intent intent = new Intent(
							callback.autoLoginThread.activity,
							DeviceListActivity.class);
					callback.autoLoginThread.activity.startActivity(intent);
					break;
				case FAILED_USERNAME_PASSWORD_ERROR:

					// For wrong credentials, the app creates a tourist account, turns off
					// auto-login in the setting stored for this user id, opens the welcome screen
					// and finishes MainActivity.
					CloudConnectionHelper
							.createTouristAccount(callback.autoLoginThread.activity
									.getApplicationContext());

					ToastUtils.showResource(R.string.connect_as_tourist, 1);

					Setting setting = TaskManager
							.getInstance(
									callback.autoLoginThread.activity
											.getApplicationContext())
							.loadTask(this.account.getUserId());

					// When loadTask yields null, no setting is updated, but the welcome screen
					// still opens.
					if (setting != null) {
						setting.setAutoLogin(false);
						TaskManager
								.getInstance(callback.autoLoginThread.activity)
								.updateTask(setting);
					}
					Intent intent1 = new Intent(
							callback.autoLoginThread.activity,
							NewWifiWelcomeActivity.class);
					callback.autoLoginThread.activity.startActivity(intent1);
					callback.autoLoginThread.activity.finish();
					break;
				case FAILED_NO_DEVICE:

					ToastUtils.showResource(R.string.connect_no_device, 1);
					Intent intent2 = new Intent(
							callback.autoLoginThread.activity,
							DeviceListActivity.class);
					callback.autoLoginThread.activity.startActivity(intent2);
					break;
				// No free time and a login still in progress take no further action; the loading
				// dialog is already dismissed.
				case FAILED_NO_FREE_TIME:
				case FAILED_LOGGING:

					break;
				// A device connection failure goes straight to the device list without a toast.
				case FAILED_CONNECT_DEVICE:

					Intent intent3 = new Intent(
							callback.autoLoginThread.activity,
							DeviceListActivity.class);
					callback.autoLoginThread.activity.startActivity(intent3);
					break;
				case FAILED_NET_ERROR:

					// On a network error the stored username and password go to
					// saveAndLoginAccount, and the main screen switches to settings.
					ToastUtils.showResource(R.string.auto_login_failed, 1);
					CloudConnectionHelper.saveAndLoginAccount(
							callback.autoLoginThread.activity,
							this.account.getUsername(), this.account.getPassword());
					callback.autoLoginThread.activity
							.setMode(MainMode.MODE_MAIN_SETTING);
					break;
				case FAILED_MULTI_ONLINE_DEVICE:

					ToastUtils.showResource(R.string.connect_no_device, 1);
					Intent intent4 = new Intent(
							callback.autoLoginThread.activity,
							DeviceListActivity.class);
					callback.autoLoginThread.activity.startActivity(intent4);
					break;
				// Any result not listed above shows the generic connect-failed toast and switches
				// to settings.
				default:
					ToastUtils.showResource(R.string.connect_failed, 1);
					callback.autoLoginThread.activity
							.setMode(MainMode.MODE_MAIN_SETTING);
					break;
			}
		} catch (Exception e) {
			// The stack trace is printed and nothing is retried.
			e.printStackTrace();
		}
	}
}
