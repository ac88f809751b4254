/*
 * Loops on the calling thread, sleeping between rounds: each round snapshots the plugin ids in
 * pendingInstalls, asks the router for their status and passes non-empty replies to
 * fragment.updateList. It stops when polling is turned off, the map is empty or null, a successful
 * reply has no items, or queries keep failing.
 */
package com.priviren.newwifi.widget.filebrowser;

import com.priviren.xcloud.router.plugin.RouterPluginListResponse;

import java.util.List;

final class InstallStatusPoller implements Runnable {
	final PluginListFragment fragment;
	private int retryCount;
	private int maxRetries;

	InstallStatusPoller(PluginListFragment fragment) {
		this.fragment = fragment;
		retryCount = 0;
		maxRetries = 5;
	}

	@Override
	public final void run() {
		do {
			if (!fragment.polling) {
				break;
			}

			if (fragment.pendingInstalls == null || fragment.pendingInstalls.isEmpty()) {
				fragment.polling = false;
				break;
			}

			Object keys[];
			// The keys are copied under the map's lock, so the query works on a snapshot while
			// InstallStatusUpdater removes entries.
			synchronized (fragment.pendingInstalls) {
				keys = fragment.pendingInstalls.keySet().toArray();
			}
			Integer pluginIds[] = new Integer[keys.length];
			for (int i = 0; i < keys.length; i++) {
				pluginIds[i] = (Integer) keys[i];
			}

			RouterPluginListResponse result = fragment.pluginManager.getAppStatus(fragment.loggedInUser, pluginIds);
			if (result.getSuccess()) {
				List statuses = result.getItems();
				if (statuses != null && !statuses.isEmpty()) {
					fragment.updateList(statuses);
					// A good reply resets the failure count and waits 3 seconds before the next
					// round.
					retryCount = 0;
					try {
						Thread.sleep(3000L);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				} else {
					// A successful but empty reply ends the loop without changing the polling
					// flag.
					break;
				}
				continue;
			}
			// give up after too many failed status queries in a row
			if (retryCount > maxRetries) {
				// Reached on the seventh failed query in a row: six failures raise retryCount from
				// 0 to 6 with a 1 second sleep after each, and 6 > 5 ends the loop.
				fragment.refreshListOnUi();
				fragment.polling = false;
				break;
			}

			retryCount++;
			try {
				Thread.sleep(1000L);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		} while (true);
	}
}
