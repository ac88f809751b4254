/*
 * Sends the update request for one plugin to the current router on a worker thread started from
 * onClick, then passes the reply to UpdateResultTask on the UI thread.
 */
package com.priviren.newwifi.widget.filebrowser;

import com.priviren.xcloud.d.router.RouterBaseResponse;
import com.priviren.xcloud.transfer.AppManager;

final class UpdateTask implements Runnable {
	private final int pluginId;
	final PluginDetailFragment fragment;

	UpdateTask(PluginDetailFragment fragment, int pluginId) {
		this.fragment = fragment;
		this.pluginId = pluginId;
	}

	@Override
	public final void run() {
		Integer[] pluginIds = new Integer[] { this.pluginId };
		AppManager appManager = this.fragment.pluginService;
		String deviceId = this.fragment.deviceId;
		 
		RouterBaseResponse baseResult = AppManager.requestUpdate(
				deviceId, pluginIds);
		// This is skipped once the fragment is detached, so the reply is dropped.
		if (this.fragment.isAttached()) {
			this.fragment.getActivity().runOnUiThread(
					new UpdateResultTask(this, baseResult));
		}
	}
}
