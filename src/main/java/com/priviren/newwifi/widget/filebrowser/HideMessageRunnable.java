/*
 * Hides StorageFragment's progress overlay and stops its loading animation, reversing what
 * ShowMessageRunnable shows.
 */
package com.priviren.newwifi.widget.filebrowser;

import android.view.View;

import com.priviren.xcloud.callback.DeviceEvent;

final class HideMessageRunnable implements Runnable {
	final StorageFragment fragment;
	private final DeviceEvent callback;

	HideMessageRunnable(StorageFragment fragment) {
		this.fragment = fragment;
		callback = null;
	}

	@Override
	public final void run() {
		// When progressView is null there is nothing to hide, so the task is a no-op before the
		// views exist.
		if(fragment.progressView != null) {
			fragment.progressView.setVisibility(View.GONE);
			fragment.loadingAnimation.reset();
			fragment.loadingAnimation.cancel();
			if(fragment.statusImage != null) {
				fragment.statusImage.clearAnimation();
			}

			if(callback != null) {
				callback.onEvent();
			}
		}
	}
}
