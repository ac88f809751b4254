/*
 * If appManager reports a connection, the list is reloaded through refreshDevices(true). Otherwise
 * only the items already shown get their state updated and are redrawn.
 */
package com.priviren.newwifi.widget.activity;

final class RefreshIfConnectedRunnable implements Runnable {
	final DeviceListActivity activity;

	RefreshIfConnectedRunnable(DeviceListActivity deviceListActivity) {
		this.activity = deviceListActivity;
	}

	@Override
	public final void run() {
		if (activity.appManager.isConnected()) {
			activity.refreshDevices(true);
		} else {
			activity.manager.updateConnectionState(activity.deviceAdapter.getItems());
			activity.deviceAdapter.refresh();
		}
	}
}
