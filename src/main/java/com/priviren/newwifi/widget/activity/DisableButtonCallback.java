/*
 * When onEvent fires, disables the statusText of the DeviceListActivity reached through
 * ReloadDevicesRunnable.
 */
package com.priviren.newwifi.widget.activity;

import com.priviren.xcloud.callback.DeviceEvent;

final class DisableButtonCallback implements DeviceEvent {
	final ReloadDevicesRunnable owner;

	DisableButtonCallback(ReloadDevicesRunnable reloadDevicesRunnable) {
		this.owner = reloadDevicesRunnable;
	}

	@Override
	public final void onEvent() {
		this.owner.activity.statusText.setEnabled(false);
	}
}
