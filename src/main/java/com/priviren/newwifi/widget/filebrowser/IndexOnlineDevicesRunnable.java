/*
 * Records which plugins in a list are online, mapping each plugin id to its list position in
 * pendingInstalls, then starts install-status polling on the PluginListFragment.
 */
package com.priviren.newwifi.widget.filebrowser;

import com.priviren.xcloud.router.plugin.PluginOnlineStatus;
import com.priviren.xcloud.router.plugin.RouterPluginManagerPlugin;

import java.util.Iterator;
import java.util.List;

final class IndexOnlineDevicesRunnable implements Runnable {
	final PluginListFragment fragment;
	private final List items;

	IndexOnlineDevicesRunnable(PluginListFragment fragment, List list) {
		this.fragment = fragment;
		items = list;
	}

	@Override
	public final void run() {
		// index counts every item, online or not, so it stays the item's list position; for
		// example, online items at positions 0 and 2 are stored as 0 and 2.
		int index = 0;
		for (Iterator iterator = items.iterator(); iterator.hasNext(); ) {
			RouterPluginManagerPlugin plugin = (RouterPluginManagerPlugin) iterator.next();
			if (plugin.getOnlineStatus() == PluginOnlineStatus.STATUS_ONLINE) {
				fragment.pendingInstalls.put(plugin.getPluginId(), index);
			}
			index++;
		}
		// busy is set before polling starts, so InstallStatusUpdater keeps failure toasts silent
		// for the first batch and then clears the flag.
		fragment.polling = true;
		fragment.busy = true;
		fragment.startPolling();
	}
}
