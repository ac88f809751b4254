/*
 * UI task that updates the detail screen's footer from the session state. When not logged in, or
 * logged in without a connected device, the footer replaces the content with a caption and a link
 * label. When connected, the footer is hidden. Each case also sets the fragment's connected flag.
 */
package com.priviren.newwifi.widget.filebrowser;

import android.view.View;

import com.priviren.newwifi.R;

final class PluginStateUpdater implements Runnable {
	final PluginDetailFragment owner;

	PluginStateUpdater(PluginDetailFragment detail) {
		super();
		this.owner = detail;
	}

	@Override
	public final void run() {
		// Logged-out is checked first; connection state is read only for a logged-in session.
		if (this.owner.deviceManager.isLogin()) {
			if (!this.owner.deviceManager.isConnected()) {
				this.owner.footerLayout.setVisibility(View.VISIBLE);
				this.owner.contentLayout.setVisibility(View.GONE);
				this.owner.footerTitle.setText(this.owner.getActivity().getString(R.string.caption_no_device));
				this.owner.settingsLink.setText(this.owner.getActivity().getString(R.string.device_setting));
				this.owner.connected = true;
			} else {
				// Content visibility is not changed here, so whatever was shown before stays.
				this.owner.footerLayout.setVisibility(View.GONE);
				this.owner.connected = false;
			}
		} else {
			this.owner.footerLayout.setVisibility(View.VISIBLE);
			this.owner.contentLayout.setVisibility(View.GONE);
			this.owner.footerTitle.setText(this.owner.getActivity().getString(R.string.caption_not_login));
			this.owner.settingsLink.setText(this.owner.getActivity().getString(R.string.title_login));
			this.owner.connected = false;
		}
	}
}
