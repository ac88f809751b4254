package com.priviren.newwifi.widget.activity;

import android.content.Intent;

import com.priviren.xcloud.data.Device;

/**
 * Opens RegisterActivity, passing the found router's IP under the "xRouterIp" extra; the router
 * must not be null.
 */
final class OpenRegisterTask implements Runnable {
	
	final NewWifiWelcomeActivity activity;
	private final Device router;
	
	OpenRegisterTask(NewWifiWelcomeActivity activity, Device router) {
		this.activity = activity;
		this.router = router;
	}
	
	@Override
	public final void run() {
		Intent intent = new Intent(activity, RegisterActivity.class);
		intent.putExtra("xRouterIp", router.getIp());
		activity.startActivity(intent);
	}
}
