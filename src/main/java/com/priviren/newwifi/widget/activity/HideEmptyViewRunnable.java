/*
 * Hides DeviceListActivity's loadingLayout with GONE, which removes the layout from view and frees
 * its space.
 */
package com.priviren.newwifi.widget.activity;

import android.view.View;

final class HideEmptyViewRunnable implements Runnable {
	final DeviceListActivity activity;

	HideEmptyViewRunnable(DeviceListActivity deviceListActivity) {
		this.activity = deviceListActivity;
	}

	@Override
	public final void run() {
		activity.loadingLayout.setVisibility(View.GONE);
	}
}
