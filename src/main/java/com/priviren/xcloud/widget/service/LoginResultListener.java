/*
 * Receives the result of an automatic login started by RetryConnectTask, clears the auto-login
 * flag on AppState, and then updates the task's retry counter or stops the service's auto-connect
 * loop.
 */
package com.priviren.xcloud.widget.service;

import com.priviren.xcloud.AppState;
import com.priviren.xcloud.callback.ResponseCallback;
import com.priviren.xcloud.data.Setting;
import com.priviren.xcloud.image.TaskManager;
import com.priviren.xcloud.status.LoginResult;

final class LoginResultListener implements ResponseCallback {
	private final AppState appState;
	final RetryConnectTask task;

	LoginResultListener(RetryConnectTask task, AppState appState) {
		this.task = task;
		this.appState = appState;
	}

	@Override
	public final void onResponse(LoginResult loginResult) {
		appState.setAutoLogining(false);
		try {
			// On success the counter is reset. A wrong username or password marks the stored
			// Setting invalid, saves it through TaskManager and stops retrying. Any other result
			// counts as one more failed attempt.
			switch (loginResult) {
			case SUCCESS_AND_CONNECTED:
				task.retryCount = 0;
				task.service.stopAutoConnect();
				break;
			case FAILED_USERNAME_PASSWORD_ERROR:
				Setting setting = AppState.getInstance().getSetting();
				if (setting != null) {
					setting.setValid(false);
					TaskManager.getInstance(task.service.getApplicationContext()).updateTask(setting);
				}
				task.retryCount = task.retryCount + 1;
				task.service.stopAutoConnect();
				break;
			default:
				task.retryCount = task.retryCount + 1;
				break;
			}
			// After ten counted failures retrying stops; for example, the tenth non-success result
			// in a row raises retryCount from 9 to 10.
			if (task.retryCount >= 10) {
				task.service.stopAutoConnect();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
}
