/*
 * Timer task that resets GuideActivity's back-press count and then cancels itself, so no repeat
 * run follows.
 */
package com.priviren.newwifi.widget.activity;

import java.util.TimerTask;

final class GuideTimerTask extends TimerTask {
	final GuideActivity activity;

	GuideTimerTask(GuideActivity guideActivity) {
		this.activity = guideActivity;
	}

	@Override
	public final void run() {
		activity.resetBackPressCount();
		cancel();
	}
}
