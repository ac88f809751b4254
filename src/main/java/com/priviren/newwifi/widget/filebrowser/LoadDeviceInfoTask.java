/*
 * Fetches router basic info into the fragment, keeping the ROM version in syncAccount and the
 * product type in syncPassword. It then reports both to the callback and, while attached, posts a
 * dismiss step to the UI thread.
 */
package com.priviren.newwifi.widget.filebrowser;

import android.text.TextUtils;

import com.priviren.xcloud.widget.expand.ProgressDialog;

final class LoadDeviceInfoTask implements Runnable {
	final CloudHomeFragment owner;
	private final StringPairListener callback;
	private final ProgressDialog progressDialog;
	
	LoadDeviceInfoTask(CloudHomeFragment owner, StringPairListener callback) {
		this.owner = owner;
		this.callback = callback;
		this.progressDialog = null;
	}
	
	@Override
	public final void run() {
		int i = 0;
		// Tries at most four times, with i running from 0 to 3, and stops early once a successful
		// response gives both values non-empty. A null or failed response leaves the fields as
		// they were.
		do {
			this.owner.syncTask = this.owner.cloudManager
					.getRouterBasicInfo();
			if ((this.owner.syncTask != null)
					&& this.owner.syncTask.getSuccess()) {
				
				this.owner.syncAccount = this.owner.syncTask.getRomVersion();
				this.owner.syncPassword = this.owner.syncTask.getProductType();
				if (!(TextUtils.isEmpty(this.owner.syncAccount)
						|| TextUtils.isEmpty(this.owner.syncPassword))) {
					break;
				}
			}
			i++;
		} while (i <= 3);
		// The callback gets the fields even when every attempt missed, so they may be empty or
		// left from an earlier read.
		if (this.callback != null) {
			this.callback.onResult(this.owner.syncAccount,
					this.owner.syncPassword);
		}
		if (this.owner.isAttached()) {
			DismissProgressRunnable dismissRunner = new DismissProgressRunnable(
					this, this.progressDialog);
			this.owner.getActivity().runOnUiThread(dismissRunner);
		}
	}
}
