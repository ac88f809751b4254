package com.priviren.newwifi.widget.activity;

import android.content.Intent;

/**
 * Opens GuideActivity with the action string "2", which the guide screen reads to choose its mode.
 */
final class OpenGuideTask implements Runnable {
	
	final NewWifiWelcomeActivity activity;
	
	OpenGuideTask(NewWifiWelcomeActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void run() {
		Intent intent = new Intent(activity, GuideActivity.class);
		intent.setAction("2");
		activity.startActivity(intent);
	}
}
