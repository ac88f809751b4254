/*
 * UI-thread step posted by LoadCorrespondenceThread after logout that closes the fragment's
 * waiting dialog, doing nothing when it is null or already hidden.
 */
package com.priviren.newwifi.widget.filebrowser;

final class DismissCorrespondenceProgressRunnable implements Runnable {
	final LoadCorrespondenceThread owner;
	
	DismissCorrespondenceProgressRunnable(LoadCorrespondenceThread owner) {
		this.owner = owner;
	}
	
	@Override
	public final void run() {
		if ((this.owner.owner.waitingDialog != null)
				&& this.owner.owner.waitingDialog.isShowing()) {
			this.owner.owner.waitingDialog.dismiss();
		}
	}
}
