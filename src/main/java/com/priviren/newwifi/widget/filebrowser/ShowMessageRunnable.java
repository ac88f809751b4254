/*
 * Shows StorageFragment's progress overlay with the given hint text and restarts the loading
 * animation on the status image; HideMessageRunnable hides it again.
 */
package com.priviren.newwifi.widget.filebrowser;

import android.view.View;

import com.priviren.xcloud.callback.DeviceEvent;

final class ShowMessageRunnable implements Runnable {
	final StorageFragment fragment;
	private final String message;
	private final DeviceEvent callback;

	ShowMessageRunnable(StorageFragment fragment, String s) {
		this.fragment = fragment;
		message = s;
		callback = null;
	}

	@Override
	public final void run() {
		if(fragment.progressView != null) {
			fragment.hintText.setText(message);
			fragment.progressView.setVisibility(View.VISIBLE);
			if (fragment.statusImage != null) {
				// Clearing first makes the animation restart from its beginning if it was already
				// running.
				fragment.statusImage.clearAnimation();
				fragment.statusImage.startAnimation(fragment.loadingAnimation);
			}
			if (callback != null) {
				callback.onEvent();
			}
		}
	}
}
