/*
 * Updates the connection state of the adapter's current items and then redraws the list, without
 * loading devices again.
 */
package com.priviren.newwifi.widget.activity;

final class RefreshDeviceListRunnable implements Runnable {
	final DeviceListActivity activity;

	RefreshDeviceListRunnable(DeviceListActivity deviceListActivity) {
		this.activity = deviceListActivity;
	}

	@Override
	public final void run() {
		this.activity.manager.updateConnectionState(this.activity.deviceAdapter.getItems());

		this.activity.deviceAdapter.refresh();
	}
}
