/*
 * Puts DeviceListActivity into its reloading state on the UI thread. Progress is shown when a
 * progress view exists, the reload message is shown with a callback that disables statusText, and
 * then the adapter is emptied.
 */
package com.priviren.newwifi.widget.activity;

import com.priviren.newwifi.R;
import com.priviren.xcloud.callback.DeviceEvent;

final class ReloadDevicesRunnable implements Runnable {
	final DeviceListActivity activity;

	ReloadDevicesRunnable(DeviceListActivity deviceListActivity) {
		this.activity = deviceListActivity;
	}

	@Override
	public final void run() {
		if (activity.progressView != null) {
			DeviceListActivity.showProgress(activity, null);
		}

		String msg = activity
				.getString(R.string.tip_message_reload_device_list);
		DeviceEvent disableCallback = new DisableButtonCallback(this);
		DeviceListActivity.showText(activity, msg, disableCallback);

		// Emptied last, so no old entries stay listed while the new load runs.
		activity.deviceAdapter.clear();
	}
}
