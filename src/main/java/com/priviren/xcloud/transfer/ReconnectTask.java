/*
 * Timer task run by HeartbeatManager's reconnect timer. Each run stops the timer and clears
 * reconnectScheduled when AppState is already connected or not marked cut. Otherwise it waits for
 * the disconnect to finish and reconnects to the last device, as a guest or with saved
 * credentials. Success clears the cut flag and stops the timer. Each FAILED_NO_DEVICE result is
 * counted, and the third one stops the timer, marks the connection lost and may show a notice;
 * other failures keep the cut flag so the timer tries again.
 */
package com.priviren.xcloud.transfer;

import com.priviren.xcloud.AppState;
import com.priviren.xcloud.R;
import com.priviren.xcloud.correspondence.CloudConnectionHelper;
import com.priviren.xcloud.image.Logger;
import com.priviren.xcloud.status.LoginResult;

import java.util.TimerTask;

final class ReconnectTask extends TimerTask {

	final HeartbeatManager manager;
	
	/**
	 * Kept for the life of this task and raised only by FAILED_NO_DEVICE; other failures leave it
	 * unchanged, so NO_DEVICE, other, NO_DEVICE, NO_DEVICE stops the timer on the fourth run.
	 */
	private int failCount = 0;
	
	ReconnectTask(HeartbeatManager manager){
		super();
		this.manager = manager;
	}
	
	@Override
	public final void run() {
		
		AppState appState = AppState.getInstance();
		if(appState.isConnected()|| !appState.isConnectCut()){
			Logger.debugWithTag("xCloud", "后台定时器发现已经连上或未断开，停止定时器");
			// Cancelling the shared static timer stops all later runs; every stop path also clears
			// the flag so scheduleReconnect can start a new timer.
			HeartbeatManager.reconnectTimer.cancel();
			HeartbeatManager.reconnectScheduled = false;
			return;
		}
		CloudConnectionHelper.waitForDisconnect();
		
		Logger.debugWithTag("xCloud", "后台定时器正在尝试自动重连");
		String serial = appState.getLastLoginDeviceKey();
		LoginResult result;
		
		
		if (appState.isGuest()) {//如果是游客
			// This path passes the application context, while HeartbeatThread passes the activity.
			result = CloudConnectionHelper.connectToDevice(
					AppState.getInstance().getContext(), serial,null,null);
		} else {//如果是登陆用户
			result = CloudConnectionHelper.connectToDevice(
					AppState.getInstance().getContext(), serial,
					appState.getUser().getUserName(), appState.getUser()
							.getPassword());
		}

		if (result == LoginResult.SUCCESS_AND_CONNECTED) {// 连接成功
			Logger.debugWithTag("xCloud", "后台定时器自动重连成功");
			appState.setConnectCut(false);
			HeartbeatManager.reconnectTimer.cancel();
			HeartbeatManager.reconnectScheduled = false;
		}else if (result == LoginResult.FAILED_NO_DEVICE){
			failCount++;
			if (failCount >= 3) {
				// After the third no-device result AppState is set cut and disconnected, as
				// HeartbeatThread does in handleDisconnect.
				HeartbeatManager.reconnectTimer.cancel();
				HeartbeatManager.reconnectScheduled = false;
				Logger.debugWithTag("xCloud", "后台重连定时器发现设备多次不在线，不再自动重连");
				appState.setConnectCut(true);
				appState.updateConnection(false, null, null);
				String lastLoginDeviceKey = appState
						.getLastLoginDeviceKey();
				Logger.debugWithTag("xCloud", "后台重连定时器弹出断开连接的通知，断开的设备是：" + lastLoginDeviceKey);
				String name = "";
				if(appState.getPreConnectedDevice()!=null){
					name = appState.getPreConnectedDevice().getName();
				}
				if (appState.isAutoShowReconnectDialog()) {
					CloudConnectionHelper
					.notifyConnectionCut(
							manager.context,
							manager.context
							.getString(
									R.string.connection_cut,
									name),
									lastLoginDeviceKey);
				}
			}
		} else {
			Logger.debugWithTag("xCloud", "后台定时器自动重连失败");
			// The cut flag stays true, so the next run 30 seconds later tries again.
			appState.setConnectCut(true);
		}
	}	
}
