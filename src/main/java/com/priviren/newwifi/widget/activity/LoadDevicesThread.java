/*
 * Fetches the device list off the UI thread for DeviceListActivity, either from
 * refreshOnlineDevices for the current account or from the manager's getOnlineDevices. The outcome
 * is posted to the UI thread: ShowNoDevicesRunnable for a null or empty list, ApplyDevicesRunnable
 * otherwise.
 */
package com.priviren.newwifi.widget.activity;

import com.priviren.xcloud.data.Account;

import java.util.List;

final class LoadDevicesThread extends Thread {
	final DeviceListActivity activity;

	private final boolean useNetwork;

	LoadDevicesThread(DeviceListActivity deviceListActivity, boolean b) {
		this.activity = deviceListActivity;
		this.useNetwork = b;
	}

	@Override
	public final void run() {
		List devices = null;

		// useNetwork chooses a fetch for the signed-in account over the cached list.
		if (this.useNetwork) {
			Account account = activity.appManager.getUser();
			devices = this.activity.manager
					.refreshOnlineDevices(activity.getApplicationContext(),
							account, null);
		} else {
			devices = this.activity.manager.getOnlineDevices();
		}

		// Null and empty are handled the same way, so ApplyDevicesRunnable always receives at
		// least one device.
		if ((devices == null) || (devices.isEmpty())) {
			this.activity.runOnUiThread(new ShowNoDevicesRunnable(this));
		} else
			this.activity.runOnUiThread(new ApplyDevicesRunnable(this, devices));
	}
}
