/*
 * Decides, on the worker thread started by startVersionCheck, whether router credentials must be
 * fetched first. A missing or unsuccessful syncTask, or an empty account or password, routes
 * through requestCredentials with SyncSetupCallback; otherwise checkLatestVersion runs at once.
 */
package com.priviren.newwifi.widget.filebrowser;

import android.text.TextUtils;

final class SyncSetupRunnable implements Runnable {
	final CloudHomeFragment fragment;

	SyncSetupRunnable(CloudHomeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		boolean needFetch = false;
		if (fragment.syncTask == null || !fragment.syncTask.getSuccess()) {
			needFetch = true;
		} else if (TextUtils.isEmpty(fragment.syncAccount) || TextUtils.isEmpty(fragment.syncPassword)) {
			needFetch = true;
		}

		if (needFetch) {
			fragment.requestCredentials(new SyncSetupCallback(this));
		} else {
			fragment.checkLatestVersion();
		}
	}
}
