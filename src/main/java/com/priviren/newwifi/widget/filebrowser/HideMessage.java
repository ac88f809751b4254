/*
 * UI-thread task that hides the detail screen's loading panel, resets and cancels its progress
 * animation and clears the banner image's running animation. It is the counterpart of ShowMessage.
 */
package com.priviren.newwifi.widget.filebrowser;

import android.view.View;

import com.priviren.xcloud.callback.DeviceEvent;

final class HideMessage implements Runnable {
	private final DeviceEvent callback;
	final PluginDetailFragment owner;

	HideMessage(PluginDetailFragment detail) {
		super();
		this.owner = detail;
		this.callback = null;
	}

	@Override
	public final void run() {
		// A layout without the panel skips all of these steps.
		if (this.owner.emptyView != null) {
			this.owner.emptyView.setVisibility(View.GONE);
			this.owner.progressAnimation.reset();
			this.owner.progressAnimation.cancel();
			if (this.owner.bannerImage != null) {
				this.owner.bannerImage.clearAnimation();
			}
			if (this.callback != null) {
				this.callback.onEvent();
			}
		}
	}
}
