/*
 * Reloads the device list when the StorageFragment is visible; when it is hidden, it only sets
 * needRefresh.
 */
package com.priviren.newwifi.widget.filebrowser;

final class RefreshOnResumeRunnable implements Runnable {
	final StorageFragment fragment;

	RefreshOnResumeRunnable(StorageFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void run() {
		if(!fragment.isHidden()) {
			fragment.requestDeviceList();
		} else {
			StorageFragment.needRefresh = true;
		}
	}
}
