/*
 * Builds the plugin list for PluginListFragment from the catalog kept on StorageFragment and the
 * user's installed list, joined through excludePlugins, then shows it through
 * ShowDeviceListRunnable on the UI thread.
 */
package com.priviren.newwifi.widget.filebrowser;

import com.priviren.xcloud.router.plugin.RouterPluginCmdListResponse;
import com.priviren.xcloud.router.plugin.RouterPluginItemList;

import java.util.ArrayList;
import java.util.List;

final class LoadDevicesRunnable implements Runnable {
	final PluginListFragment fragment;

	LoadDevicesRunnable(PluginListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void run() {
		RouterPluginItemList installedItems = fragment.pluginManager.getInstallList(fragment.loggedInUser);
		boolean installedOk = installedItems.getSuccess();
		// The catalog is read from StorageFragment rather than fetched here.
		RouterPluginCmdListResponse availableItems = StorageFragment.getCurrentDevice();
		boolean availableOk = availableItems.getSuccess();

		List availableList = new ArrayList();
		// A failed catalog, or one with null items, contributes an empty list rather than null.
		if(availableItems.getSuccess() && availableItems.getItems() != null) {
			availableList.addAll(availableItems.getItems());
		}
		List installedList = PluginListFragment.excludePlugins(availableList, installedItems.getItems());
		// If either source failed, the load-fail state is shown even when a list was built.
		boolean allSuccess = availableOk && installedOk;
		if(fragment.isAttached()) {
			fragment.getActivity().runOnUiThread(new ShowDeviceListRunnable(this, allSuccess, installedList));
		}
	}
}
