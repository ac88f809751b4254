/*
 * Reacts to connectivity changes for StorageFragment: on a reconnect it checks the cloud session
 * and starts loading, and in every other case it sets needRefresh.
 */
package com.priviren.newwifi.widget.filebrowser;

import com.priviren.xcloud.callback.StateListener;
import com.priviren.xcloud.correspondence.CloudConnectionHelper;

final class NetworkCheckCallback implements StateListener {
	final StorageFragment fragment;

	NetworkCheckCallback(StorageFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onStateChanged(boolean connected) {
		if(connected && fragment.isAttached()) {
			// A true return starts loading at once; otherwise the LoginResultCallback may start it
			// later, and needRefresh is set meanwhile.
			if(CloudConnectionHelper.checkConnectionState(fragment.getActivity(), false, new LoginResultCallback(this), false, false)) {
				StorageFragment.startLoading(fragment);
			} else {
				StorageFragment.needRefresh = true;
			}
		} else {
			// Losing the connection also shows the loading view; a connected but detached fragment
			// only gets needRefresh.
			if(!connected) {
				fragment.showLoadingView();
			}
			StorageFragment.needRefresh = true;
		}
	}
}
