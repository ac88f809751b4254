package com.priviren.newwifi.widget.activity;

import android.view.View;

import java.util.List;

final class ApplyDevicesRunnable implements Runnable {
	final LoadDevicesThread owner;

	private final List devices;

	ApplyDevicesRunnable(LoadDevicesThread loadThread, List loadedDevices) {
		this.owner = loadThread;
		this.devices = loadedDevices;
	}

	@Override
	public final void run() {
		// Marks the connected device in the loaded list, then shows it. The status button is re-enabled through the
		// callback only if a progress view exists.
		this.owner.activity.manager.updateConnectionState(this.devices);

		this.owner.activity.deviceAdapter.setItems(this.devices);

		this.owner.activity.deviceList.setVisibility(View.VISIBLE);

		if (this.owner.activity.progressView != null) {
			DeviceListActivity.showProgress(this.owner.activity, new EnableButtonCallback(this));
		}
	}
}
