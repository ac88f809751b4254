/*
 * Runs on the login dialog's UI thread to act on a manual login result. It dismisses the progress
 * dialog, then branches on the result. The success, device-failure and locked branches save the
 * app's setting through TaskManager. Success and device-failure branches then show a toast, open
 * MainActivity or the device list, and finish the dialog. Credential, network, locked and other
 * failures show a message inside the dialog and leave it open. Each device-list intent carries
 * comeFrom=loginDialog. An exception is printed and stops the rest of its branch.
 */
package com.priviren.newwifi.widget.activity;

import android.content.Intent;
import android.text.TextUtils;

import com.priviren.newwifi.R;
import com.priviren.xcloud.status.LoginResult;
import com.priviren.xcloud.image.TaskManager;
import com.priviren.xcloud.widget.expand.ToastUtils;

final class LoginResultHandler implements Runnable {
	private final LoginResult result;

	final LoginResultCallback callback;

	LoginResultHandler(LoginResultCallback callback,
                       LoginResult result) {
		this.callback = callback;
		this.result = result;
	}

	@Override
	public final void run() {
		try {
			// Dismissed before branching, so results that keep the dialog open also end with the
			// spinner gone.
			if ((callback.loginThread.activity.progressDialog != null)
					&& (callback.loginThread.activity.progressDialog
					.isShowing()))
				callback.loginThread.activity.progressDialog.dismiss();
			switch (this.result) {
				case SUCCESS_AND_CONNECTED:

					// Uses the router-connected text, filled with the device name, only when a
					// device is connected and getCurrentDevice() is non-null; otherwise uses the
					// logged-in-not-connected text.
					String connectedMessage = callback.loginThread.activity.appManager
							.isDeviceConnected()
							&& (callback.loginThread.activity.appManager
							.getCurrentDevice() != null) ? callback.loginThread.activity
							.getString(R.string.login_connected_to_router,
									callback.loginThread.activity.appManager.getCurrentDevice()
											.getName())
							: callback.loginThread.activity
							.getString(R.string.connect_logged_in_not_connected);

					// The save has its own try, so a storage failure is printed but the toast and
					// navigation still happen.
					try {
						TaskManager.getInstance(
								callback.loginThread.activity).updateTask(
								callback.loginThread.activity.appManager
										.getSetting());
					} catch (Exception e) {
						e.printStackTrace();
					}
					// An empty string skips only the toast, not the navigation below.
					if (!TextUtils.isEmpty(connectedMessage)) {
						ToastUtils.show(connectedMessage, 1);
					}
					// The device-list intent is built first; the inner switch on the same result
					// decides which screen opens.
					Intent connectedIntent = new Intent(
							callback.loginThread.activity,
							DeviceListActivity.class);
					connectedIntent.putExtra("comeFrom", "loginDialog");

					// Here the result is SUCCESS_AND_CONNECTED, so this inner switch takes its
					// first case.
					switch (this.result) {
						case SUCCESS_AND_CONNECTED:

							// MainActivity opens with showMode=showStatus only if the device is
							// connected and known; otherwise no screen starts, yet the dialog
							// still finishes below.
							if ((callback.loginThread.activity.appManager
									.isDeviceConnected())
									&& (callback.loginThread.activity.appManager
									.getCurrentDevice() != null)) {

								Intent intent = new Intent(
										callback.loginThread.activity,
										MainActivity.class);
								intent.putExtra("showMode", "showStatus");
								callback.loginThread.activity
										.startActivity(intent);

							}
							break;
						case SUCCESS_NOT_CONNECTED:

							callback.loginThread.activity
									.startActivity(connectedIntent);
							break;
						case FAILED_NO_DEVICE:

							callback.loginThread.activity
									.startActivity(connectedIntent);
							break;
						case FAILED_CONNECT_DEVICE:

							callback.loginThread.activity
									.startActivity(connectedIntent);
							break;
						case FAILED_MULTI_ONLINE_DEVICE:

							callback.loginThread.activity
									.startActivity(connectedIntent);
					}
					// Finishes the login dialog after any screen it started.
					callback.loginThread.activity.finish();
					break;
				// Same save and toast as the connected branch; the inner switch then opens the
				// device list before the dialog finishes.
				case SUCCESS_NOT_CONNECTED:

					String notConnectedMessage = callback.loginThread.activity
							.getString(R.string.connect_logged_in_not_connected);

					try {
						TaskManager.getInstance(
								callback.loginThread.activity).updateTask(
								callback.loginThread.activity.appManager
										.getSetting());
					} catch (Exception e2) {
						e2.printStackTrace();
					}
					if (!TextUtils.isEmpty(notConnectedMessage)) {
						ToastUtils.show(notConnectedMessage, 1);
					}
					Intent notConnectedIntent = new Intent(
							callback.loginThread.activity,
							DeviceListActivity.class);
					notConnectedIntent.putExtra("comeFrom", "loginDialog");
					switch (this.result) {
						case SUCCESS_AND_CONNECTED:

							if ((callback.loginThread.activity.appManager
									.isDeviceConnected())
									&& (callback.loginThread.activity.appManager
									.getCurrentDevice() != null)) {

								Intent intent = new Intent(
										callback.loginThread.activity,
										MainActivity.class);
								intent.putExtra("showMode", "showStatus");
								callback.loginThread.activity
										.startActivity(intent);

							}
							break;
						case SUCCESS_NOT_CONNECTED:

							callback.loginThread.activity
									.startActivity(notConnectedIntent);
							break;
						case FAILED_NO_DEVICE:

							callback.loginThread.activity
									.startActivity(notConnectedIntent);
							break;
						case FAILED_CONNECT_DEVICE:

							callback.loginThread.activity
									.startActivity(notConnectedIntent);
							break;
						case FAILED_MULTI_ONLINE_DEVICE:

							callback.loginThread.activity
									.startActivity(notConnectedIntent);
					}

					callback.loginThread.activity.finish();
					break;
				// Wrong credentials show an error inside the dialog and do not finish it, so the
				// fields stay editable for another try.
				case FAILED_USERNAME_PASSWORD_ERROR:
					callback.loginThread.activity.showMessage(
							callback.loginThread.activity
									.getString(R.string.login_account_or_password_wrong), false);
					break;
				// Unlike the two success branches, this branch first calls setLoggedIn(true) and
				// then saves the setting. Both calls share one try, so a failure in setLoggedIn
				// also skips the save.
				case FAILED_NO_DEVICE:
					try {
						this.callback.loginThread.activity.appManager
								.setLoggedIn(true);
						TaskManager.getInstance(
								callback.loginThread.activity).updateTask(
								callback.loginThread.activity.appManager
										.getSetting());
					} catch (Exception e4) {
						e4.printStackTrace();
					}

					String noDeviceMessage = callback.loginThread.activity
							.getString(R.string.connect_logged_in_not_connected);

					if (!TextUtils.isEmpty(noDeviceMessage)) {
						ToastUtils.show(noDeviceMessage, 1);
					}
					Intent noDeviceIntent = new Intent(
							callback.loginThread.activity,
							DeviceListActivity.class);
					noDeviceIntent.putExtra("comeFrom", "loginDialog");
					// For FAILED_NO_DEVICE the inner switch opens the device list.
					switch (this.result) {
						case SUCCESS_AND_CONNECTED:

							if ((callback.loginThread.activity.appManager
									.isDeviceConnected())
									&& (callback.loginThread.activity.appManager
									.getCurrentDevice() != null)) {

								Intent intent = new Intent(
										callback.loginThread.activity,
										MainActivity.class);
								intent.putExtra("showMode", "showStatus");
								callback.loginThread.activity
										.startActivity(intent);

							}
							break;
						case SUCCESS_NOT_CONNECTED:

							callback.loginThread.activity
									.startActivity(noDeviceIntent);
							break;
						case FAILED_NO_DEVICE:

							callback.loginThread.activity
									.startActivity(noDeviceIntent);
							break;
						case FAILED_CONNECT_DEVICE:

							callback.loginThread.activity
									.startActivity(noDeviceIntent);
							break;
						case FAILED_MULTI_ONLINE_DEVICE:

							callback.loginThread.activity
									.startActivity(noDeviceIntent);
					}
					callback.loginThread.activity.finish();
					break;
				// Same flow as FAILED_NO_DEVICE, but with the router-connect-failed toast.
				case FAILED_CONNECT_DEVICE:
					try {
						this.callback.loginThread.activity.appManager
								.setLoggedIn(true);
						TaskManager.getInstance(
								callback.loginThread.activity).updateTask(
								callback.loginThread.activity.appManager
										.getSetting());
					} catch (Exception e5) {
						e5.printStackTrace();
					}

					String connectFailedMessage = callback.loginThread.activity
							.getString(R.string.login_connect_router_failed);

					if (!TextUtils.isEmpty(connectFailedMessage)) {
						ToastUtils.show(connectFailedMessage, 1);
					}
					Intent connectFailedIntent = new Intent(
							callback.loginThread.activity,
							DeviceListActivity.class);
					connectFailedIntent.putExtra("comeFrom", "loginDialog");
					switch (this.result) {
						case SUCCESS_AND_CONNECTED:

							if ((callback.loginThread.activity.appManager
									.isDeviceConnected())
									&& (callback.loginThread.activity.appManager
									.getCurrentDevice() != null)) {

								Intent intent = new Intent(
										callback.loginThread.activity,
										MainActivity.class);
								intent.putExtra("showMode", "showStatus");
								callback.loginThread.activity
										.startActivity(intent);

							}
							break;
						case SUCCESS_NOT_CONNECTED:

							callback.loginThread.activity
									.startActivity(connectFailedIntent);
							break;
						case FAILED_NO_DEVICE:

							callback.loginThread.activity
									.startActivity(connectFailedIntent);
							break;
						case FAILED_CONNECT_DEVICE:

							callback.loginThread.activity
									.startActivity(connectFailedIntent);
							break;
						case FAILED_MULTI_ONLINE_DEVICE:

							callback.loginThread.activity
									.startActivity(connectFailedIntent);
					}
					callback.loginThread.activity.finish();
					break;
				// A network error keeps the dialog open with a retry message and saves nothing.
				case FAILED_NET_ERROR:

					callback.loginThread.activity.showMessage(
							callback.loginThread.activity
									.getString(R.string.network_error_try_again), false);
					break;
				// A locked account still records the logged-in state and saves the setting, but
				// shows its message in the dialog and does not finish it.
				case FAILED_NO_FREE_TIME:
					try {
						this.callback.loginThread.activity.appManager
								.setLoggedIn(true);
						TaskManager.getInstance(
								callback.loginThread.activity).updateTask(
								callback.loginThread.activity.appManager
										.getSetting());
					} catch (Exception e6) {
						e6.printStackTrace();
					}
					callback.loginThread.activity.showMessage(
							this.callback.loginThread.activity
									.getString(R.string.login_account_locked), false);
					break;
				// With several devices online, the flow matches FAILED_NO_DEVICE with the
				// multi-online toast and ends on the device list.
				case FAILED_MULTI_ONLINE_DEVICE:
					try {
						this.callback.loginThread.activity.appManager
								.setLoggedIn(true);
						TaskManager.getInstance(
								callback.loginThread.activity).updateTask(
								callback.loginThread.activity.appManager
										.getSetting());
					} catch (Exception e7) {
						e7.printStackTrace();
					}

					String multiOnlineMessage = callback.loginThread.activity
							.getString(R.string.login_multi_online);

					if (!TextUtils.isEmpty(multiOnlineMessage)) {
						ToastUtils.show(multiOnlineMessage, 1);
					}
					Intent multiOnlineIntent = new Intent(
							callback.loginThread.activity,
							DeviceListActivity.class);
					multiOnlineIntent.putExtra("comeFrom", "loginDialog");
					switch (this.result) {
						case SUCCESS_AND_CONNECTED:

							if ((callback.loginThread.activity.appManager
									.isDeviceConnected())
									&& (callback.loginThread.activity.appManager
									.getCurrentDevice() != null)) {

								Intent intent = new Intent(
										callback.loginThread.activity,
										MainActivity.class);
								intent.putExtra("showMode", "showStatus");
								callback.loginThread.activity
										.startActivity(intent);

							}
							break;
						case SUCCESS_NOT_CONNECTED:

							callback.loginThread.activity
									.startActivity(multiOnlineIntent);
							break;
						case FAILED_NO_DEVICE:

							callback.loginThread.activity
									.startActivity(multiOnlineIntent);
							break;
						case FAILED_CONNECT_DEVICE:

							callback.loginThread.activity
									.startActivity(multiOnlineIntent);
							break;
						case FAILED_MULTI_ONLINE_DEVICE:

							callback.loginThread.activity
									.startActivity(multiOnlineIntent);
					}
					callback.loginThread.activity.finish();
					break;
				// Any other result, such as FAILED_LOGGING, shows the generic failure; this is the
				// only branch that passes true to showMessage.
				default:
					callback.loginThread.activity.showMessage(
							callback.loginThread.activity
									.getString(R.string.login_failed_try_again), true);
					break;
			}
		} catch (Exception e) {
			// Catches failures from the dismissal, string lookups or starting activities; the
			// branch stops where it threw.
			e.printStackTrace();
		}
	}
}
