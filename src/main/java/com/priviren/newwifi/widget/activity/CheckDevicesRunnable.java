/*
 * Reacts to a device-list check in DeviceListActivity. An empty adapter triggers
 * refreshDevices(false). Otherwise the adapter items get their connection state updated, the list
 * is redrawn, and the activity either finishes or calls returnToMain, depending on connectedEvent.
 */
package com.priviren.newwifi.widget.activity;

final class CheckDevicesRunnable implements Runnable {
	final DeviceListActivity activity;

	CheckDevicesRunnable(DeviceListActivity deviceListActivity) {
		this.activity = deviceListActivity;
	}

	@Override
	public final void run() {
		if (this.activity.deviceAdapter.getCount() == 0) {
			this.activity.refreshDevices(false);
		} else {
			this.activity.manager.updateConnectionState(this.activity.deviceAdapter.getItems());
			this.activity.deviceAdapter.refresh();
			// Only the exact string "finish" ends the activity; null or any other value reaches
			// returnToMain.
			if (this.activity.connectedEvent != null
					&& this.activity.connectedEvent.equals("finish")) {
				this.activity.finish();
			} else if (this.activity.connectedEvent != null
					&& this.activity.connectedEvent.equals("gotoMainStatus")) {
				this.activity.returnToMain();
			} else {
				this.activity.returnToMain();
			}
		}
	}
}
