/*
 * State listener that, on a true state, posts RefreshCallbackRunnable to the UI thread to start
 * the version check; false is ignored.
 */
package com.priviren.newwifi.widget.filebrowser;

import com.priviren.xcloud.callback.StateListener;

final class VisibilityCallback implements StateListener {
	final CloudHomeFragment owner;

	VisibilityCallback(CloudHomeFragment owner) {
		this.owner = owner;
	}

	@Override
	public final void onStateChanged(boolean stateChanged) {
		if (stateChanged)
			this.owner.getActivity().runOnUiThread(
					new RefreshCallbackRunnable(this));
	}
}
