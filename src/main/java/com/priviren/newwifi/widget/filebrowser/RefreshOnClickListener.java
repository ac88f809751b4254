/*
 * Refresh click handler that marks the storage list stale and asks the fragment to request the
 * device list again.
 */
package com.priviren.newwifi.widget.filebrowser;

import android.view.View;

final class RefreshOnClickListener implements View.OnClickListener {
	final StorageFragment owner;
	
	RefreshOnClickListener(StorageFragment owner) {
		this.owner = owner;
	}
	
	@Override
	public final void onClick(View v) {
		StorageFragment.needRefresh = true;
		owner.requestDeviceList();
	}
}
