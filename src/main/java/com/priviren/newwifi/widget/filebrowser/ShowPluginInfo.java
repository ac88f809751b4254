/*
 * UI-thread step that LoadPluginInfo posts with the fetched status and version. It removes the
 * loading panel, then fills the detail fragment, which it reaches through the loader's owner
 * field.
 */
package com.priviren.newwifi.widget.filebrowser;

import android.view.View;

import com.priviren.xcloud.router.plugin.RouterPluginManagerStatus;

final class ShowPluginInfo implements Runnable {
	private final String version;
	private final RouterPluginManagerStatus info;
	final LoadPluginInfo owner;

	ShowPluginInfo(LoadPluginInfo loader, RouterPluginManagerStatus info, String version) {
		super();
		this.owner = loader;
		this.info = info;
		this.version = version;
	}

	@Override
	public final void run() {
		// A layout without the loading panel skips the hide.
		if (this.owner.owner.emptyView != null) {
			this.owner.owner.hideEmptyView();
		}
		// On success the content is shown and pluginInfo set before showPluginInfo and
		// startInitPolling run; on failure only the status layout shows.
		if (this.info.getSuccess()) {
			this.owner.owner.pluginInfo = this.info.getResponseType2();
			this.owner.owner.contentLayout.setVisibility(View.VISIBLE);
			this.owner.owner.footerLayout.setVisibility(View.GONE);
			// The status layout is hidden too, so a failure shown earlier does not stay over the
			// content.
			this.owner.owner.statusLayout.setVisibility(View.GONE);
			this.owner.owner.showPluginInfo(this.version);
			this.owner.owner.startInitPolling();
		} else {
			this.owner.owner.contentLayout.setVisibility(View.GONE);
			this.owner.owner.statusLayout.setVisibility(View.VISIBLE);
		}
	}
}
