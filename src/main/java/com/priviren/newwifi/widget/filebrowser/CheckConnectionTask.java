/*
 * Asks the fragment's cloud manager to reset the router and hands the response to
 * ConnectionResultRunnable, which runs on the UI thread.
 */
package com.priviren.newwifi.widget.filebrowser;

import android.app.Activity;

import com.priviren.xcloud.d.router.RouterBaseResponse;

final class CheckConnectionTask implements Runnable {
	final CloudHomeFragment owner;
	
	CheckConnectionTask(CloudHomeFragment owner) {
		this.owner = owner;
	}
	
	@Override
	public final void run() {
		// When the fragment is detached, no request is made at all.
		if (this.owner.isAttached()) {
			RouterBaseResponse xcloudResponse = this.owner.cloudManager
					.resetRouter();
			ConnectionResultRunnable uiUpdater = new ConnectionResultRunnable(
					this, xcloudResponse);
			Activity activity = this.owner.getActivity();
			// getActivity can turn null while the request runs; the result is then dropped.
			if (activity != null) {
				activity.runOnUiThread(uiUpdater);
			}
		}
	}
}
