/*
 * State listener that, on a true state, posts RefreshRunnable to the UI thread so the fragment
 * shows its confirm dialog; false is ignored.
 */
package com.priviren.newwifi.widget.filebrowser;

import com.priviren.xcloud.callback.StateListener;

final class StateCallback implements StateListener {
	final CloudHomeFragment owner;
	
	StateCallback(CloudHomeFragment owner) {
		this.owner = owner;
	}
	
	@Override
	public final void onStateChanged(boolean stateChanged) {
		if (stateChanged) {
			this.owner.getActivity().runOnUiThread(
					new RefreshRunnable(this));
		}
	}
}
