/*
 * Handles a tap on the retry link by asking StorageFragment to request the device list again.
 */
package com.priviren.newwifi.widget.filebrowser;

import android.view.View;

final class RetryClickListener implements View.OnClickListener {
	final StorageFragment fragment;

	RetryClickListener(StorageFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View view) {
		fragment.requestDeviceList();
	}
}
