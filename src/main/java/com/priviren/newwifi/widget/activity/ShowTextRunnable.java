/*
 * Shows DeviceListActivity's progress view with the text in titleText2, restarts the rotating
 * icon, and then fires the optional callback. Without a progressView none of this runs.
 */
package com.priviren.newwifi.widget.activity;

import android.view.View;

import com.priviren.xcloud.callback.DeviceEvent;

final class ShowTextRunnable implements Runnable {
	final DeviceListActivity activity;

	private final String text;

	private final DeviceEvent callback;

	ShowTextRunnable(DeviceListActivity deviceListActivity, String text,
			DeviceEvent callback) {
		this.activity = deviceListActivity;
		this.text = text;
		this.callback = callback;
	}

	@Override
	public final void run() {
		if (activity.progressView != null) {
			activity.titleText2.setText(text);

			activity.progressView.setVisibility(View.VISIBLE);
			if (activity.iconView != null) {
				// Clearing first makes the shared rotateAnimation start again from the beginning
				// rather than keep running from before.
				activity.iconView.clearAnimation();
				activity.iconView.startAnimation(activity.rotateAnimation);
			}

			if (callback != null) {
				callback.onEvent();
			}
		}
	}
}
