/*
 * Background task that fetches the detail fragment's plugin status for the connected device and
 * looks up the plugin's version in the storage screen's device list. It then hands the status and
 * version to ShowPluginInfo on the UI thread.
 */
package com.priviren.newwifi.widget.filebrowser;

import com.priviren.xcloud.data.Device;
import com.priviren.xcloud.router.plugin.RouterPluginCmdListResponse;
import com.priviren.xcloud.router.plugin.RouterPluginManagerPlugin;
import com.priviren.xcloud.router.plugin.RouterPluginManagerStatus;
import com.priviren.xcloud.transfer.AppManager;

final class LoadPluginInfo implements Runnable {
	final PluginDetailFragment owner;

	LoadPluginInfo(PluginDetailFragment detail) {
		super();
		this.owner = detail;
	}

	@Override
	public final void run() {
		Device device = this.owner.deviceManager.getCurConnectedDevice();
		String deviceId;
		// With no connected device, the status request goes out with a null device ID.
		if (device == null) {
			deviceId = null;
		} else {
			deviceId = device.getDeviceId();
		}
		AppManager manager = this.owner.pluginService;
		RouterPluginManagerStatus status = AppManager.getAppInfo(deviceId, this.owner.pluginId);
		RouterPluginCmdListResponse listResponse = StorageFragment
				.getCurrentDevice();
		// Fallback shown when either response failed or no plugin matches the status's plugin ID.
		String version = "0.0.0.0";
		if ((listResponse.getSuccess()) && (status.getSuccess())) {
			RouterPluginManagerPlugin plugin = StorageFragment
					.getDeviceById(status.getResponseType2().getPluginId());
			if (plugin != null) {
				version = plugin.getPluginVersionCode();
			}
		}
		// Once the fragment is detached the result is dropped, so no activity is needed.
		if (this.owner.isAttached()) {
			this.owner.getActivity().runOnUiThread(new ShowPluginInfo(this, status, version));
		}
	}
}
