/*
 * UI-thread task posted by hideEmptyView that hides the plugin list's loading panel and stops its
 * spinner animation. It undoes what ShowEmptyMessage sets up.
 */
package com.priviren.newwifi.widget.filebrowser;

import android.view.View;

import com.priviren.xcloud.callback.DeviceEvent;

final class HideEmptyMessage implements Runnable {
	private final DeviceEvent callback;
	final PluginListFragment owner;

	HideEmptyMessage(PluginListFragment fragment) {
		super();
		this.owner = fragment;
		this.callback = null;
	}

	@Override
	public final void run() {
		// A layout without the loading panel skips every step, so the animation is then not reset
		// either.
		if (this.owner.emptyView != null) {
			this.owner.emptyView.setVisibility(View.GONE);
			this.owner.refreshAnim.reset();
			this.owner.refreshAnim.cancel();
			if (this.owner.emptyImage != null) {
				this.owner.emptyImage.clearAnimation();
			}
			if (this.callback != null) {
				this.callback.onEvent();
			}
		}
	}
}
