package com.priviren.newwifi.widget.activity;

import com.priviren.xcloud.callback.StateListener;
import com.priviren.xcloud.data.Device;
import com.priviren.xcloud.d.response.LoginResponse;
import com.priviren.xcloud.image.Logger;

/**
 * Continues the welcome flow after the router's saved credentials are checked. An unbound router
 * goes straight to handleCloudRouter. A bound one gets its login account checked by IP on the
 * calling thread, and the result is then handled on the UI thread by RouterStatusHandler.
 */
final class RouterBindCheckCallback implements StateListener {
	
	final WelcomeRouterCheck owner;
	private final Device router;
	
	RouterBindCheckCallback(WelcomeRouterCheck owner, Device router) {
		this.owner = owner;
		this.router = router;
	}
	
	@Override
	public final void onStateChanged(boolean bound) {
		if (!bound) {
			NewWifiWelcomeActivity.handleCloudRouter(owner.activity, router);
		} else {
			LoginResponse result = NewWifiWelcomeActivity.checkLoginAccount(owner.activity,
					owner.activity.getApplicationContext(), router.getIp());
			Logger.debug("REG:检测路由器是否已绑定账号 -- " + result);
			owner.activity.runOnUiThread(new RouterStatusHandler(this, result, router));
		}
	}
}
