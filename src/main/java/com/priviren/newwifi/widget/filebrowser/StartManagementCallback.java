/*
 * State listener that, on a true state, posts StartManagementRunnable to the UI thread to open
 * device management; false is ignored.
 */
package com.priviren.newwifi.widget.filebrowser;

import com.priviren.xcloud.callback.StateListener;

final class StartManagementCallback implements StateListener {
	final CloudHomeFragment owner;
	
	StartManagementCallback(CloudHomeFragment owner) {
		this.owner = owner;
	}
	
	@Override
	public final void onStateChanged(boolean stateChanged) {
		if (stateChanged) {
			this.owner.getActivity().runOnUiThread(
					new StartManagementRunnable(this));
		}
	}
}
