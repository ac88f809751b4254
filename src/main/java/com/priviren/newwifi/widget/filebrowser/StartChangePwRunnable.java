/*
 * Runs on the UI thread after StartChangePwCallback and starts RouterChangeWifiPWActivity from the
 * fragment's activity with an explicit intent.
 */
package com.priviren.newwifi.widget.filebrowser;

import android.content.Intent;

import com.priviren.newwifi.widget.activity.RouterChangeWifiPWActivity;

final class StartChangePwRunnable implements Runnable {
	final StartChangePwCallback owner;
	
	StartChangePwRunnable(StartChangePwCallback owner) {
		this.owner = owner;
	}
	
	@Override
	public final void run() {
		Intent intent = new Intent(this.owner.owner.getActivity(),
				RouterChangeWifiPWActivity.class);
		this.owner.owner.getActivity().startActivity(intent);
	}
}
