/*
 * UI-thread step posted by StateCallback that shows the fragment's confirm dialog.
 */
package com.priviren.newwifi.widget.filebrowser;

final class RefreshRunnable implements Runnable {
	final StateCallback owner;
	
	RefreshRunnable(StateCallback owner) {
		this.owner = owner;
	}
	
	@Override
	public final void run() {
		this.owner.owner.showConfirmDialog();
	}
}
