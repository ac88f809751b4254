package com.priviren.newwifi.widget.activity;

import java.util.TimerTask;

/**
 * Timer task that resets the welcome screen's back-press count, then cancels itself so it runs at
 * most once.
 */
final class WelcomeTimerTask extends TimerTask {
	
	final NewWifiWelcomeActivity activity;
	
	WelcomeTimerTask(NewWifiWelcomeActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void run() {
		NewWifiWelcomeActivity.resetBackPressCount(activity);
		cancel();
	}
}
