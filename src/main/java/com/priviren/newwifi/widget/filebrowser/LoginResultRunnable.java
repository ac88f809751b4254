/*
 * On the UI thread, a successful login starts StorageFragment loading; a failed one does nothing
 * here.
 */
package com.priviren.newwifi.widget.filebrowser;

final class LoginResultRunnable implements Runnable {
	final LoginResultCallback parent;
	private final boolean success;

	LoginResultRunnable(LoginResultCallback parent, boolean success) {
		this.parent = parent;
		this.success = success;
	}

	@Override
	public final void run() {
		if(success) {
			StorageFragment.startLoading(parent.parent.fragment);
		}
	}
}
