/*
 * UI-thread step posted by LoadDeviceInfoTask that closes the progress dialog it was given, and
 * does nothing if that dialog is null or no longer showing.
 */
package com.priviren.newwifi.widget.filebrowser;

import com.priviren.xcloud.widget.expand.ProgressDialog;

final class DismissProgressRunnable implements Runnable {
	final LoadDeviceInfoTask owner;
	private final ProgressDialog progressDialog;
	
	DismissProgressRunnable(LoadDeviceInfoTask owner, ProgressDialog progressDialog) {
		this.owner = owner;
		this.progressDialog = progressDialog;
	}
	
	@Override
	public final void run() {
		if ((this.progressDialog != null) && this.progressDialog.isShowing()) {
			this.progressDialog.dismiss();
		}
	}
}
