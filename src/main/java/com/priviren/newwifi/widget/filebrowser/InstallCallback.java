package com.priviren.newwifi.widget.filebrowser;

import android.os.Bundle;

import com.priviren.xcloud.callback.StateListener;
import com.priviren.xcloud.router.plugin.RouterPluginManagerPlugin;

/**
 * Once the check passes, opens the plugin list for the add tile or the plugin's detail screen.
 * Failure does nothing.
 */
final class InstallCallback implements StateListener {
	private final boolean reinstall;
	private final RouterPluginManagerPlugin plugin;
	final StorageFragment owner;

	InstallCallback(StorageFragment fragment, boolean reinstall, RouterPluginManagerPlugin plugin) {
		super();
		this.owner = fragment;
		this.reinstall = reinstall;
		this.plugin = plugin;
	}

	@Override
	public final void onStateChanged(boolean success) {
		if (success) {
			if (this.reinstall) {
				this.owner.openFragment(new PluginListFragment());
			} else {
				PluginDetailFragment fragment = new PluginDetailFragment();
				Bundle bundle = new Bundle();
				// The detail screen reads the plugin to show from the "pluginId" argument.
				bundle.putInt("pluginId", this.plugin.getPluginId());
				fragment.setArguments(bundle);
				this.owner.openFragment(fragment);
			}
		}
	}
}
