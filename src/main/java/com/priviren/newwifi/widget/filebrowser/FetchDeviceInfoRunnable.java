/*
 * Gathers plugin data for the StorageFragment on a worker thread, then hands the results to
 * ShowFetchResultRunnable on the UI thread. It first reads the installed list for the connected
 * device, then asks the router for its product type and stores the matching plugin catalog in
 * StorageFragment's static currentDevice.
 */
package com.priviren.newwifi.widget.filebrowser;

import android.text.TextUtils;

import com.priviren.xcloud.data.Device;
import com.priviren.xcloud.d.router.model.RouterBasicInfo;
import com.priviren.xcloud.router.plugin.RouterPluginItemList;
import com.priviren.xcloud.transfer.RouterApi;

import java.util.List;

/**
 * Background load of the user's installed plugins and the router's plugin list for its product
 * type. It always ends with clearRefreshing.
 */
final class FetchDeviceInfoRunnable implements Runnable {
	final StorageFragment fragment;

	FetchDeviceInfoRunnable(StorageFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void run() {
		try {
			String uuid;
			// With no connected device the uuid stays null, and that null is still passed to
			// getInstallList.
			Device device = fragment.xcloudService.getCurConnectedDevice();
			if(device == null) {
				uuid = null;
			} else {
				uuid = device.getUuid();
			}

			RouterPluginItemList userApps = fragment.mountManager.getInstallList(uuid);
			RouterApi routerApi = RouterApi.getInstance(fragment.xcloudService.getContext());
			String productType = null;

			// one attempt plus up to five retries until the router reports its product type
			for(int i=0; i<=5; i++) {
				RouterBasicInfo basicInfo = routerApi.getRouterBasicInfo();
				if(basicInfo != null && basicInfo.getSuccess()) {
					productType = basicInfo.getProductType();
					if(!TextUtils.isEmpty(productType)) {
						break;
					}
				}

			}

			// Runs even when productType is still null after all six attempts.
			StorageFragment.currentDevice = fragment.mountManager.getPluginList(productType);
			// Only a successful installed list is cached; a failed or null one is not.
			if(null != userApps && userApps.getSuccess()) {
				StorageFragment.cacheDevices(userApps);
			}

			// appList stays null on failure, and ShowFetchResultRunnable then chooses the
			// load-fail message because the reply is not successful.
			List appList = null;
			if(null != userApps && userApps.getSuccess()) {
				appList = userApps.getItems();
			}

			// Results are posted only while the fragment is attached; otherwise they are dropped,
			// but the finally block still runs.
			if(fragment.isAttached()) {
				fragment.getActivity().runOnUiThread(new ShowFetchResultRunnable(this, appList, userApps));
			}
		} catch(Exception e) {
			e.printStackTrace();
		} finally {
			StorageFragment.clearRefreshing(fragment);
		}
	}
}
