/*
 * Click listener for the underlined retry text on the plugin list; it runs reloadPlugins again.
 */
package com.priviren.newwifi.widget.filebrowser;

import android.view.View;

final class ReloadClickListener implements View.OnClickListener {
	final PluginListFragment owner;

	ReloadClickListener(PluginListFragment fragment) {
		super();
		this.owner = fragment;
	}

	@Override
	public final void onClick(View v) {
		this.owner.reloadPlugins();
	}
}
