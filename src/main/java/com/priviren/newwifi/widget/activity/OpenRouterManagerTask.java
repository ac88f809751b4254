package com.priviren.newwifi.widget.activity;

import android.content.Intent;

import com.priviren.xcloud.data.Device;

/**
 * Opens RouterManagerPWActivity with the router object itself as the "xRouter" extra, which
 * requires Device to be Parcelable or Serializable.
 */
final class OpenRouterManagerTask implements Runnable {
	
	final NewWifiWelcomeActivity activity;
	private final Device router;
	
	OpenRouterManagerTask(NewWifiWelcomeActivity activity, Device router) {
		this.activity = activity;
		this.router = router;
	}
	
	@Override
	public final void run() {
		Intent intent = new Intent(activity, RouterManagerPWActivity.class);
		intent.putExtra("xRouter", router);
		activity.startActivity(intent);
	}
}
