/*
 * Polls the router on a worker thread for one plugin's install status while the fragment's polling
 * flag stays true, posting each matching status to the UI thread as a StatusHandler. Replies with
 * items are spaced 3 seconds apart. Failed replies retry after 1 second up to the limit, after
 * which UninstallDoneTask is posted and polling ends.
 */
package com.priviren.newwifi.widget.filebrowser;

import java.util.List;

import com.priviren.xcloud.router.plugin.PluginInstallStatus;
import com.priviren.xcloud.router.plugin.RouterPluginListResponse;
import com.priviren.xcloud.router.plugin.RouterPluginStatusInfo;
import com.priviren.xcloud.transfer.AppManager;

final class PollingTask implements Runnable {
	final PluginDetailFragment fragment;
	/**
	 * The check retryCount <= maxRetries allows six retries: failures raise the count from 0 to 6,
	 * and the seventh consecutive failure gives up. Any successful reply with items resets the
	 * count to 0.
	 */
	private int maxRetries;
	private int retryCount;

	PollingTask(PluginDetailFragment fragment) {
		this.fragment = fragment;
		this.retryCount = 0;
		this.maxRetries = 5;
	}

	@Override
	public final void run() {
		while (fragment.polling) {
			if (fragment.pluginInfo == null) {
				fragment.polling = false;
				return;
			}

			AppManager appManager = fragment.pluginService;
			String deviceId = fragment.deviceId;
			Integer[] pluginIds = new Integer[] { fragment.pluginInfo
					.getPluginId() };
			
			RouterPluginListResponse response = AppManager.getAppStatus(
					deviceId, pluginIds);
			if (response.getSuccess()) {
				List<RouterPluginStatusInfo> info = response.getItems();
				if (info != null && !info.isEmpty()) {
					RouterPluginStatusInfo statusInfo = info.get(0);
					if (statusInfo.getPluginId() == fragment.pluginInfo
							.getPluginId()) {
						PluginInstallStatus status = statusInfo.getStatus();
						if (fragment.isAttached()) {
							fragment.getActivity().runOnUiThread(
									new StatusHandler(fragment, status));
							// pendingInfo is recorded only while attached, in the same branch that
							// posts the status.
							this.fragment.pendingInfo = status;
						}
					}
					this.retryCount = 0;
					try {
						// An interrupt from onDestroy ends this sleep early; the loop then sees
						// polling false and exits.
						Thread.sleep(3000L);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					continue;
				}
				// an empty status list ends polling without a notice
				return;
			} else if (this.retryCount <= this.maxRetries) {
				this.retryCount += 1;
				try {
					Thread.sleep(1000L);
					continue;
				} catch (InterruptedException e) {
					e.printStackTrace();
					continue;
				}
			}

			if (fragment.isAttached()) {
				fragment.getActivity().runOnUiThread(
						new UninstallDoneTask(fragment));
			}
			fragment.polling = false;
			return;
		}
	}
}
