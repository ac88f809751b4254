/*
 * Applies updateConnectionState to the adapter's existing items before refresh, so the redraw
 * shows the updated states.
 */
package com.priviren.newwifi.widget.activity;

final class RefreshDevicesRunnable implements Runnable {
	final DeviceListActivity activity;

	RefreshDevicesRunnable(DeviceListActivity deviceListActivity) {
		this.activity = deviceListActivity;
	}

	@Override
	public final void run() {
		activity.manager.updateConnectionState(activity.deviceAdapter.getItems());
		activity.deviceAdapter.refresh();
	}
}
