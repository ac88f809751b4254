/*
 * Handles the router found by CloudRouterLookupTask, running on the caller's thread and posting UI
 * work with runOnUiThread. Without a router it dismisses the progress dialog and goes to
 * handleNoWifi. With one, it checks WAN status by IP and posts RouterBindDialogTask. When the net
 * is reachable, it also checks the router's saved credentials and reports the outcome through
 * RouterBindCheckCallback.
 */
package com.priviren.newwifi.widget.activity;

import android.text.TextUtils;

import com.priviren.newwifi.update.AccountBinder;
import com.priviren.xcloud.callback.StateListener;
import com.priviren.xcloud.data.Device;
import com.priviren.xcloud.d.response.WanInfoResponse;
import com.priviren.xcloud.database.PcDeviceDao;
import com.priviren.xcloud.image.Logger;

final class WelcomeRouterCheck implements RouterCheckCallback {
	
	final NewWifiWelcomeActivity activity;
	
	WelcomeRouterCheck(NewWifiWelcomeActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onRouterChecked(Device router) {
		if (router != null) {
			Logger.debug("REG:检测外网连接是否可用.");
			WanInfoResponse wanInfo = NewWifiWelcomeActivity.checkConnectionStatus(activity,
					activity.getApplicationContext(), router.getIp());
			boolean net = wanInfo.getNet();
			boolean line = wanInfo.getLine();
			// The line flag goes in as connected and the net flag as bound, matching
			// RouterBindDialogTask's constructor order.
			activity.runOnUiThread(new RouterBindDialogTask(this, line, net, router));
			if (net) {
				Logger.debug("REG:TODO - \u68c0\u6d4b\u8def\u7531\u5668\u7ba1\u7406\u5bc6\u7801.");
				AccountBinder.getInstance();
				NewWifiWelcomeActivity context = activity;
				StateListener listener = new RouterBindCheckCallback(this, router);
				if (router == null) {
					listener.onStateChanged(false);
				} else {
					// credentials saved for this router, if any
					String userName = null;
					String password = null;
					PcDeviceDao database = null;
					try {
						database = new PcDeviceDao(context);
						// Saved credentials are looked up by router id; the database is closed in
						// finally, even when the lookup throws.
						Device saved = database.findByKey(router.getId());
						if (saved != null) {
							userName = saved.getUserName();
							password = saved.getPassword();
						}
					} catch (Exception e) {
					} finally {
						if (database != null) {
							database.close();
						}
					}
					// A missing saved user name defaults to "root", while a missing password
					// counts as not bound without any verification call.
					if (TextUtils.isEmpty(userName)) {
						userName = "root";
					}
					if (TextUtils.isEmpty(password)) {
						listener.onStateChanged(false);
					} else {
						listener.onStateChanged(AccountBinder.verifyAndSave(context, router, userName, password));
					}
				}
			}
		} else {
			activity.runOnUiThread(new DismissProgressTask(this));
			activity.handleNoWifi();
		}
	}
}
