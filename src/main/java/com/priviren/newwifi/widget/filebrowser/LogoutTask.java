/*
 * Calls the cloud manager's updateRouter and, on success, disconnects from the device through the
 * main activity. It then posts LogoutSuccessRunnable or LogoutFailRunnable, each given the same
 * progress dialog, to the UI thread.
 */
package com.priviren.newwifi.widget.filebrowser;

import com.priviren.xcloud.correspondence.CloudConnectionHelper;
import com.priviren.xcloud.widget.expand.ProgressDialog;

final class LogoutTask implements Runnable {
	final CloudHomeFragment owner;
	private final ProgressDialog progressDialog;
	
	LogoutTask(CloudHomeFragment owner, ProgressDialog progressDialog) {
		this.owner = owner;
		this.progressDialog = progressDialog;
	}
	
	@Override
	public final void run() {
		if (this.owner.cloudManager.updateRouter().getSuccess()) {
			CloudConnectionHelper.disconnectFromDevice(this.owner
					.getMainActivity());
			// While the fragment is detached nothing is posted, so the dialog stays as it is; the
			// disconnect still happens on success.
			if (this.owner.isAttached()) {
				LogoutSuccessRunnable successRunner = new LogoutSuccessRunnable(
						this, this.progressDialog);
				this.owner.getActivity().runOnUiThread(successRunner);
			}
		} else if (this.owner.isAttached()) {
			LogoutFailRunnable failRunner = new LogoutFailRunnable(this,
					this.progressDialog);
			this.owner.getActivity().runOnUiThread(failRunner);
		}
	}
}
