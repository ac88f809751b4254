/*
 * Enables DeviceListActivity's statusText again when the callback passed to showProgress by
 * ShowNoDevicesRunnable fires.
 */
package com.priviren.newwifi.widget.activity;

import com.priviren.xcloud.callback.DeviceEvent;

final class ReenableButtonCallback implements DeviceEvent {
	final ShowNoDevicesRunnable owner;

	ReenableButtonCallback(ShowNoDevicesRunnable showNoDevicesRunnable) {
		this.owner = showNoDevicesRunnable;
	}

	@Override
	public final void onEvent() {
		this.owner.owner.activity.statusText.setEnabled(true);
	}
}
