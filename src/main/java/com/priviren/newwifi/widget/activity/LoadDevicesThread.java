package com.priviren.newwifi.widget.activity;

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

		// useNetwork chooses a fetch with the app token over the cached list.
		if (this.useNetwork) {
			String appToken = activity.appManager.getToken();
			devices = this.activity.manager
					.fetchDevices(activity.getApplicationContext(),
							appToken, null);
		} else {
			devices = this.activity.manager.getCachedDevices();
		}

		// Null and empty are treated alike: both show the no-devices view.
		if ((devices == null) || (devices.isEmpty())) {
			this.activity.runOnUiThread(new ShowNoDevicesRunnable(this));
		} else
			this.activity.runOnUiThread(new ApplyDevicesRunnable(this, devices));
	}
}
