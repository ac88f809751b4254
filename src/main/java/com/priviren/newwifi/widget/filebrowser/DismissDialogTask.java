/*
 * Closes the fragment's change dialog if one exists and is showing; otherwise it does nothing.
 */
package com.priviren.newwifi.widget.filebrowser;

final class DismissDialogTask implements Runnable {
	final CloudHomeFragment owner;
	
	DismissDialogTask(CloudHomeFragment owner) {
		this.owner = owner;
	}
	
	@Override
	public final void run() {
		if ((this.owner.changeDialog != null)
				&& this.owner.changeDialog.isShowing()) {
			this.owner.changeDialog.dismiss();
		}
	}
}
