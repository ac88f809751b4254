/*
 * Click listener that reloads the plugin details through the detail fragment's refreshPluginInfo.
 */
package com.priviren.newwifi.widget.filebrowser;

import android.view.View;

final class RefreshClickListener implements View.OnClickListener {
	final PluginDetailFragment owner;

	RefreshClickListener(PluginDetailFragment detail) {
		super();
		this.owner = detail;
	}

	@Override
	public final void onClick(View v) {
		this.owner.refreshPluginInfo();
	}
}
