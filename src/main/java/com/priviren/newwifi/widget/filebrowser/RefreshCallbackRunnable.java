/*
 * UI-thread step posted by VisibilityCallback that starts the fragment's version check.
 */
package com.priviren.newwifi.widget.filebrowser;

final class RefreshCallbackRunnable implements Runnable {
	final VisibilityCallback owner;

	RefreshCallbackRunnable(VisibilityCallback owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		this.owner.owner.startVersionCheck();
	}
}
