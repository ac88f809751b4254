/*
 * Shows the no-device state after LoadDevicesThread finds nothing. The list is hidden, and
 * loadingLayout shows the no-device text. When a progress view exists, statusText is enabled again
 * through the showProgress callback.
 */
package com.priviren.newwifi.widget.activity;

import android.view.View;

import com.priviren.newwifi.R;

final class ShowNoDevicesRunnable implements Runnable {
	final LoadDevicesThread owner;

	ShowNoDevicesRunnable(LoadDevicesThread loadThread) {
		this.owner = loadThread;
	}

	@Override
	public final void run() {
		if (this.owner.activity.progressView != null) {
			DeviceListActivity.showProgress(this.owner.activity, new ReenableButtonCallback(this));
		}

		// INVISIBLE keeps the list's space in the layout, unlike GONE.
		this.owner.activity.deviceList.setVisibility(View.INVISIBLE);

		this.owner.activity.emptyText.setText(R.string.tip_device_no_device);

		this.owner.activity.loadingLayout.setVisibility(View.VISIBLE);
	}
}
