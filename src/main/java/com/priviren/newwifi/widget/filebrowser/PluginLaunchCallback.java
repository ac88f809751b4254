/*
 * Starts the screen for a launchable plugin once ConnectGuard reports the connection ready,
 * choosing it by the fragment's pluginId. The ids 2, 1252 and 10003 each map to their own
 * activity, matching the ids for which showPluginInfo shows the launch button. A false state or
 * any other id does nothing.
 */
package com.priviren.newwifi.widget.filebrowser;

import android.content.Intent;

import com.priviren.newwifi.widget.activity.RouterVideoSurveillanceEntranceActivity;
import com.priviren.newwifi.widget.activity.WifiTimeSwitchActivity;
import com.priviren.newwifi.widget.activity.XunLeiRemoteDownloadActivity;
import com.priviren.xcloud.callback.StateListener;

final class PluginLaunchCallback implements StateListener {
	final PluginDetailFragment fragment;

	PluginLaunchCallback(PluginDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onStateChanged(boolean connected) {
		if (connected) {
			
			if (this.fragment.pluginId == 2) {
				Intent intent = new Intent(this.fragment.getActivity(),
						XunLeiRemoteDownloadActivity.class);
				intent.putExtra("pluginId", this.fragment.pluginId);
				this.fragment.startActivity(intent);
			} else if(this.fragment.pluginId == 1252) {
				// wifi time switch plugin
				Intent intent = new Intent(this.fragment.getActivity(),
						WifiTimeSwitchActivity.class);
				// Only ids 2 and 1252 pass pluginId as an extra; 10003 starts its activity without
				// extras.
				intent.putExtra("pluginId", 1252);
				this.fragment.startActivity(intent);
			} else if(this.fragment.pluginId == 10003) {
				// video surveillance plugin
				Intent intent = new Intent(this.fragment.getActivity(),
						RouterVideoSurveillanceEntranceActivity.class);
				this.fragment.startActivity(intent);
			}

			return;
		}
	}
}
