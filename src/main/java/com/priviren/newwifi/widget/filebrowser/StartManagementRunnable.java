/*
 * Runs on the UI thread after StartManagementCallback and starts MyDeviceManagementActivity from
 * the fragment's activity with an explicit intent.
 */
package com.priviren.newwifi.widget.filebrowser;

import android.content.Intent;

import com.priviren.newwifi.widget.activity.MyDeviceManagementActivity;

final class StartManagementRunnable implements Runnable {
	final StartManagementCallback owner;
	
	StartManagementRunnable(StartManagementCallback owner) {
		this.owner = owner;
	}
	
	@Override
	public final void run() {
		Intent intent = new Intent(this.owner.owner.getActivity(),
				MyDeviceManagementActivity.class);
		this.owner.owner.getActivity().startActivity(intent);
	}
}
