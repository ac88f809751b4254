/*
 * Receives the asynchronous login result asked for by NetworkCheckCallback and passes it to the UI
 * thread, dropping it once the fragment is detached.
 */
package com.priviren.newwifi.widget.filebrowser;

import com.priviren.xcloud.correspondence.BooleanCallback;

final class LoginResultCallback implements BooleanCallback {
	final NetworkCheckCallback parent;

	LoginResultCallback(NetworkCheckCallback parent) {
		this.parent = parent;
	}

	@Override
	public final void onResult(boolean success) {
		if(parent.fragment.isAttached()) {
			parent.fragment.getActivity().runOnUiThread(new LoginResultRunnable(this, success));
		}
	}
}
