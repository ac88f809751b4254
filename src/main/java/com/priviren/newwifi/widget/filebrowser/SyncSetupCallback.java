/*
 * Handles the credentials fetched for the version check. An empty username or password posts
 * DismissAndToastTask to the UI thread; otherwise checkLatestVersion runs directly on the thread
 * that delivered the result.
 */
package com.priviren.newwifi.widget.filebrowser;

import android.text.TextUtils;

final class SyncSetupCallback implements StringPairListener {
	final SyncSetupRunnable syncSetupRunnable;

	SyncSetupCallback(SyncSetupRunnable syncSetupRunnable) {
		this.syncSetupRunnable = syncSetupRunnable;
	}

	@Override
	public void onResult(String username, String password) {
		if (TextUtils.isEmpty(username) || TextUtils.isEmpty(password)) {
			syncSetupRunnable.fragment.getActivity().runOnUiThread(new DismissAndToastTask(this));
		} else {
			CloudHomeFragment fragment = syncSetupRunnable.fragment;
			fragment.checkLatestVersion();
		}
	}

}
