/*
 * Enables DeviceListActivity's statusText again once onEvent fires after ApplyDevicesRunnable has
 * shown a loaded list.
 */
package com.priviren.newwifi.widget.activity;

import com.priviren.xcloud.callback.DeviceEvent;

final class EnableButtonCallback implements DeviceEvent {
	final ApplyDevicesRunnable owner;

	EnableButtonCallback(ApplyDevicesRunnable applyDevicesRunnable) {
		this.owner = applyDevicesRunnable;
	}

	@Override
	public final void onEvent() {
		this.owner.owner.activity.statusText.setEnabled(true);
	}
}
