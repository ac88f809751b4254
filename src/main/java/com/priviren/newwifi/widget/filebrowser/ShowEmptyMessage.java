/*
 * UI task that shows the plugin list's loading panel with the given message, such as the loading
 * text from reloadPlugins, and starts its spinner. HideEmptyMessage reverses it.
 */
package com.priviren.newwifi.widget.filebrowser;

import android.view.View;

import com.priviren.xcloud.callback.DeviceEvent;

final class ShowEmptyMessage implements Runnable {
	private final String message;
	private final DeviceEvent callback;
	final PluginListFragment owner;

	ShowEmptyMessage(PluginListFragment fragment, String message) {
		super();
		this.owner = fragment;
		this.message = message;
		this.callback = null;
	}

	@Override
	public final void run() {
		if (this.owner.emptyView != null) {
			// emptyMessage is used only when emptyView exists, as both come from the same layout.
			this.owner.emptyMessage.setText(this.message);
			this.owner.emptyView.setVisibility(View.VISIBLE);
			if (this.owner.emptyImage != null) {
				// Clearing first makes the spinner start over even if it was still running.
				this.owner.emptyImage.clearAnimation();
				this.owner.emptyImage.startAnimation(this.owner.refreshAnim);
			}
			if (this.callback != null) {
				this.callback.onEvent();
			}
		}
	}
}
