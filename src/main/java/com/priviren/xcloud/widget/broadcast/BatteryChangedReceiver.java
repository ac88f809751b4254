/*
 * Tracks whether the device is on external power and stores the result in the shared AppState.
 * Battery-change broadcasts only update the charge flag, while power connect and disconnect
 * broadcasts also pass the new state to ListenerRegistry.
 */
package com.priviren.xcloud.widget.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

import com.priviren.xcloud.AppState;
import com.priviren.xcloud.image.ListenerRegistry;
import com.priviren.xcloud.image.Logger;

public class BatteryChangedReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		final AppState appState = AppState.getInstance();
		if (Intent.ACTION_BATTERY_CHANGED.equals(action)) {
			// A missing status defaults to unknown, which matches neither branch below, so the
			// stored flag is left as it was. Only charging or full sets it true and only
			// discharging sets it false, so a not-charging status also changes nothing.
			int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_UNKNOWN);
			
			boolean isCharging = status == BatteryManager.BATTERY_STATUS_CHARGING
					|| status == BatteryManager.BATTERY_STATUS_FULL;
			if(isCharging) {
				appState.setCharge(true);
			}else if(status==BatteryManager.BATTERY_STATUS_DISCHARGING){
				appState.setCharge(false);
			}
		} else if (Intent.ACTION_POWER_CONNECTED.equals(action)) {
			// 充电状态
			Logger.debugWithTag("xCloud", "设备开始充电......");
			appState.setCharge(true);
			ListenerRegistry.notifyDisconnected(true);
		} else if (Intent.ACTION_POWER_DISCONNECTED.equals(action)) {
			// 非充电状态
			Logger.debugWithTag("xCloud", "设备断开电源......");
			appState.setCharge(false);
			ListenerRegistry.notifyDisconnected(false);
		}
	}

}
