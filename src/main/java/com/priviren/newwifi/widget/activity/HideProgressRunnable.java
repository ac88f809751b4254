/*
 * Hides DeviceListActivity's progress view, stops the rotating icon, and then fires the optional
 * callback. When progressView is null nothing runs, not even the callback.
 */
package com.priviren.newwifi.widget.activity;

import android.view.View;

import com.priviren.xcloud.callback.DeviceEvent;

final class HideProgressRunnable implements Runnable {
	final DeviceListActivity activity;

	private final DeviceEvent callback;

	HideProgressRunnable(DeviceListActivity deviceListActivity,
			DeviceEvent callback) {
		this.activity = deviceListActivity;
		this.callback = callback;
	}

	@Override
	public final void run() {
		if (activity.progressView != null) {
			activity.progressView.setVisibility(View.GONE);
			// reset and cancel stop the shared rotateAnimation that ShowTextRunnable starts;
			// clearAnimation then detaches it from iconView.
			activity.rotateAnimation.reset();
			activity.rotateAnimation.cancel();
			if (activity.iconView != null) {
				activity.iconView.clearAnimation();
			}

			if (callback != null) {
				callback.onEvent();
			}
		}
	}
}
