/*
 * Handles the link on StorageFragment: when pendingUpdate is set it opens DeviceListActivity,
 * otherwise it switches MainActivity to its settings mode.
 */
package com.priviren.newwifi.widget.filebrowser;

import android.content.Intent;
import android.view.View;

import com.priviren.newwifi.widget.activity.DeviceListActivity;
import com.priviren.newwifi.widget.activity.MainActivity;
import com.priviren.newwifi.widget.activity.MainMode;

final class SettingsClickListener2 implements View.OnClickListener {
	final StorageFragment fragment;

	SettingsClickListener2(StorageFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View view) {
		if(fragment.isAttached()) {
			// pendingUpdate is set by UpdateConnectionStateRunnable when the service is connected
			// but has no current device.
			if(fragment.pendingUpdate) {
				Intent intent = new Intent(fragment.getActivity(), DeviceListActivity.class);
				intent.putExtra("connectedEvent", "finish");
				fragment.startActivity(intent);
			} else {
				((MainActivity)fragment.getActivity()).setMode(MainMode.MODE_MAIN_SETTING);
			}
		}
	}
}
