/*
 * Makes loadingLayout and emptyText visible with the searching message; HideEmptyViewRunnable sets
 * the layout back to GONE.
 */
package com.priviren.newwifi.widget.activity;

import android.view.View;

import com.priviren.newwifi.R;

final class ShowEmptyViewRunnable implements Runnable {
	final DeviceListActivity activity;

	ShowEmptyViewRunnable(DeviceListActivity deviceListActivity) {
		this.activity = deviceListActivity;
	}

	@Override
	public final void run() {
		activity.loadingLayout.setVisibility(View.VISIBLE);
		activity.emptyText.setVisibility(View.VISIBLE);
		activity.emptyText.setText(R.string.tip_device_searching);
	}
}
