/*
 * Sets AppState's waiting flag from screen broadcasts. Screen off sets it, and only an unlock
 * (ACTION_USER_PRESENT) clears it, so a screen turned on but still locked keeps it set. Other
 * actions are only logged.
 */
package com.priviren.xcloud.widget.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.priviren.xcloud.AppState;
import com.priviren.xcloud.image.Logger;

/**
 * 亮屏、熄屏、解锁广播接收器: the phone waits while its screen is off and until it is unlocked.
 */
public class ScreenChangeReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		Logger.debugWithTag("xCloud", "MSG: " + ScreenChangeReceiver.class.getSimpleName() + " -- " + action);
		if (Intent.ACTION_SCREEN_OFF.equals(action)) {
			AppState.getInstance().setSystemWaiting(true);
		} else if (Intent.ACTION_USER_PRESENT.equals(action)) {
			AppState.getInstance().setSystemWaiting(false);
		}
	}
}
