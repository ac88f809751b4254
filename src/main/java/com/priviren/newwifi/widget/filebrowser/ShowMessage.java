/*
 * UI task that shows the detail screen's loading panel with the given banner text and starts the
 * banner image's progress animation. HideMessage reverses it.
 */
package com.priviren.newwifi.widget.filebrowser;

import android.view.View;

import com.priviren.xcloud.callback.DeviceEvent;

final class ShowMessage implements Runnable {
	private final String message;
	private final DeviceEvent callback;
	final PluginDetailFragment owner;

	ShowMessage(PluginDetailFragment detail, String message) {
		super();
		this.owner = detail;
		this.message = message;
		this.callback = null;
	}

	@Override
	public final void run() {
		if (this.owner.emptyView != null) {
			// bannerText is set only when the panel exists, before it becomes visible.
			this.owner.bannerText.setText(this.message);
			this.owner.emptyView.setVisibility(View.VISIBLE);
			if (this.owner.bannerImage != null) {
				// Clearing first restarts the animation from its beginning.
				this.owner.bannerImage.clearAnimation();
				this.owner.bannerImage.startAnimation(this.owner.progressAnimation);
			}
			if (this.callback != null) {
				this.callback.onEvent();
			}
		}
	}
}
