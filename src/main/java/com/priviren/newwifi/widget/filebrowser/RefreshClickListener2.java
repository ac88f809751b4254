package com.priviren.newwifi.widget.filebrowser;

import android.view.View;

/**
 * Click handler that passes the tap to StorageFragment.openStorage.
 */
final class RefreshClickListener2 implements View.OnClickListener {
	final StorageFragment fragment;

	RefreshClickListener2(StorageFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View view) {
		StorageFragment.openStorage(fragment);
	}
}
