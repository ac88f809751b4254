/*
 * Handles the connect-notice settings link. When the fragment's connected flag is set, it opens
 * the device list with a connectedEvent extra of finish; otherwise it switches the host to the
 * main settings mode. It does nothing once the fragment is detached.
 */
package com.priviren.newwifi.widget.filebrowser;

import android.content.Intent;
import android.view.View;

import com.priviren.newwifi.widget.activity.DeviceListActivity;
import com.priviren.newwifi.widget.activity.MainActivity;
import com.priviren.newwifi.widget.activity.MainMode;

final class SettingsClickListener implements View.OnClickListener {
	final PluginDetailFragment fragment;

	SettingsClickListener(PluginDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View arg0) {
		if (this.fragment.isAttached()) {
			if (this.fragment.connected) {
				Intent intent = new Intent(this.fragment.getActivity(),
						DeviceListActivity.class);
				intent.putExtra("connectedEvent", "finish");
				this.fragment.startActivity(intent);
				return;
			}

			((MainActivity) this.fragment.getActivity())
					.setMode(MainMode.MODE_MAIN_SETTING);
		}
	}
}
