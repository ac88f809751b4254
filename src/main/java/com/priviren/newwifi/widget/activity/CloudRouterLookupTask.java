/*
 * Scans the LAN for the router the phone is on and hands the result to a RouterCheckCallback. Each
 * of up to maxRetries rounds rescans devices and looks for one that is a cloud router and whose IP
 * matches the current network identity's IP, stopping at the first match. A matching router with
 * version below 510 dismisses the wait dialog on the UI thread and goes to handleNotCloudRouter,
 * without calling the callback.
 */
package com.priviren.newwifi.widget.activity;

import com.priviren.xcloud.data.Device;
import com.priviren.xcloud.data.DeviceIdentity;
import com.priviren.xcloud.transfer.OnlineDeviceManager;
import com.priviren.xcloud.image.Logger;
import com.priviren.xcloud.image.NetworkUtils;
import com.priviren.xcloud.widget.expand.ProgressDialog;

import java.util.Iterator;
import java.util.List;

final class CloudRouterLookupTask implements Runnable {
	
	final NewWifiWelcomeActivity activity;
	private final RouterCheckCallback callback;
	private final ProgressDialog waitDialog;
	
	CloudRouterLookupTask(NewWifiWelcomeActivity activity, RouterCheckCallback callback,
			ProgressDialog waitDialog) {
		this.activity = activity;
		this.callback = callback;
		this.waitDialog = waitDialog;
	}
	
	@Override
	public final void run() {
		Device router = null;
		// If a match appears on the second of three rounds, only two scans run; with maxRetries
		// zero or below, router stays null.
		for (int i = 0; i < this.activity.maxRetries; i++) {
			List devices = OnlineDeviceManager.getInstance().scanLanDevices(
					this.activity.getApplicationContext(), false, null);
			DeviceIdentity identity = NetworkUtils.getCurrentIdentity(this.activity
					.getApplicationContext());
			Iterator iterator = devices.iterator();
			while (true) {
				if (!iterator.hasNext()) {
					// Cleared when the list runs out so that a non-matching last device is not
					// taken as the result.
					router = null;
					break;
				}
				router = (Device) iterator.next();
				if (router.getDeviceType().isCloudRouter()
						&& router.getIp().equalsIgnoreCase(identity.getIp())) {
					break;
				}
			}
			if (router == null) {
				Logger.debugWithTag("xCloud", 
						"REG:获取当前路由器是否是云路由 = 第 " + (i + 1) + "次");
			} else {
				break;
			}
		}
		if (router != null) {
			int version = router.getVersion();
			Logger.debugWithTag("xCloud", "REG:获取当前路由器版本号为 -- " + version);
			if (version < 510) {
				this.activity
						.runOnUiThread(new DismissWaitDialogTask(this, waitDialog));
				NewWifiWelcomeActivity.handleNotCloudRouter(this.activity);
				return;
			}
		}
		// The callback receives null when no matching router was found, which WelcomeRouterCheck
		// treats as no Wi-Fi.
		if (callback != null) {
			callback.onRouterChecked(router);
		}
	}
}
