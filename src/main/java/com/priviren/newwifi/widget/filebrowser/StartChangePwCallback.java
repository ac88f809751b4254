/*
 * State listener that, on a true state, posts StartChangePwRunnable to the UI thread to open the
 * Wi-Fi password screen; false is ignored.
 */
package com.priviren.newwifi.widget.filebrowser;

import com.priviren.xcloud.callback.StateListener;

final class StartChangePwCallback implements StateListener {
	final CloudHomeFragment owner;
	
	StartChangePwCallback(CloudHomeFragment owner) {
		this.owner = owner;
	}
	
	@Override
	public final void onStateChanged(boolean stateChanged) {
		if (stateChanged) {
			this.owner.getActivity().runOnUiThread(
					new StartChangePwRunnable(this));
		}
	}
}
