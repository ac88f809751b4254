/*
 * Sends heartbeats with this device's key on a low-priority thread, waiting 1 second before the
 * first and intervalMs between later ones while running is true. Result 0 resets the failure count
 * and 8 counts as a lost connection at once. Any other result is retried after 3 seconds and
 * becomes a lost connection once failedAttempts reaches maxRetries. handleConnectionLost uses
 * config, foreground state and reconnectCount to decide whether to call reconnect; if it does not,
 * or reconnect fails, handleDisconnect marks AppState disconnected, may notify, may start the
 * manager's reconnect timer and stops this thread.
 */
package com.priviren.xcloud.transfer;

import android.content.Context;

import com.priviren.xcloud.AppState;
import com.priviren.xcloud.R;
import com.priviren.xcloud.correspondence.CloudConnectionHelper;
import com.priviren.xcloud.image.Logger;
import com.priviren.xcloud.image.NetworkUtils;
import com.priviren.xcloud.status.LoginResult;

final class HeartbeatThread extends Thread{

	final HeartbeatManager owner;
	
	/**
	 * 客户端的key
	 */
	private String deviceKey = "";
	
	/**
	 * 发送心跳包的间隔时间
	 */
	private long intervalMs = 20000L;
	
	/**
	 * 重连次数
	 */
	private int reconnectCount = 0;
	
	/**
	 * 最大重试次数
	 */
	private int maxRetries = 3;
	
	/**
	 * 失败心跳次数
	 */
	private int failedAttempts;
	
	/**
	 * 控制线程是否执行
	 */
	volatile boolean running = true;
	
	private AppState app = AppState.getInstance();
	
	public HeartbeatThread(HeartbeatManager owner, long intervalMs) {
		this.owner = owner;
		this.intervalMs = intervalMs;
		Context ctx = app.getContext();
		// The key is computed once here and reused for every heartbeat.
		deviceKey = NetworkUtils.getDeviceKey(ctx);
		maxRetries = 3;
		setPriority(Thread.MIN_PRIORITY);
	}
	
	/**
	 * Checking and clearing running under the lock means repeated calls interrupt the thread only
	 * once.
	 */
	public final synchronized void shutdown() {
		if (running) {
			running = false;
			this.interrupt();
		}
	}
	
	/**
	 * 执行心跳监听
	 */
	@Override
	public final void run() {
		//休眠1秒执行
		try {
			// An interrupt during this first wait is only printed; the loop starts anyway.
			Thread.sleep(1000);
		} catch (InterruptedException e1) {
			e1.printStackTrace();
		}
		String currentName = Thread.currentThread().getName();
		
		//当running为true的时候，无限循环
		while (running) {
			Logger.debugWithTag("xCloud", "正在发送心跳包,"+currentName);
			int heartCommandResult = CloudConnectionHelper.sendHeartBeat(deviceKey);
			Logger.debugWithTag("xCloud", "发送心跳包结果："+heartCommandResult+","+currentName);
			if (heartCommandResult == 0) {//心跳成功，连接正常
				Logger.debugWithTag("xCloud", "心跳成功，在线,"+currentName);
				failedAttempts = 0;
			}else if(heartCommandResult == 8){//心跳返回断线
				handleConnectionLost();
			} else {//心跳失败，不确定
				Logger.debugWithTag("xCloud", "心跳失败，不确定,"+currentName);
				// With maxRetries 3 and the counter raised after each uncertain result, the first
				// three in a row only retry and the fourth (counter 3) is treated as a lost
				// connection.
				if(failedAttempts >= maxRetries){//超过最大重试次数
					Logger.debugWithTag("xCloud", "心跳失败，不确定，超过最大重试次数，断线,"+currentName);
					handleConnectionLost();
				}
				Logger.debugWithTag("xCloud", "心跳失败，不确定，正准备重试,"+currentName);
				try {
					// Retries wait 3 seconds instead of intervalMs, and continue skips the regular
					// sleep below.
					Thread.sleep(3000L);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				failedAttempts++;
				continue;
			}
			
			//隔一段时间再次发送
			try {
				// An interrupt from interruptHeartbeat or shutdown ends this sleep early, and the
				// loop then re-checks running.
				Thread.sleep(intervalMs);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		
		//结束心跳监听
		Logger.debugWithTag("xCloud", "停止心跳检测,"+currentName);
	}
	

	/**
	 * 处理连接丢失，必要时自动重连，否则按断开连接处理
	 * */
	private void handleConnectionLost() {
		boolean needToReconnect = false;
		try {
			// Reconnecting is considered only with auto reconnect on and the current device
			// online. In the foreground it needs reconnectCount at 0 or below; in the background
			// up to ten failed attempts are allowed (counts 0 to 9).
			if (app.isConfigAutoReconnect()&&app.getCurConnectedDevice() != null&&app.getCurConnectedDevice().isOnline()) {//需要获取是否在前台和后台
				if(NetworkUtils.isAppOnForeground(owner.context)){//程序在前台运行
					if (reconnectCount <= 0 && app.isConnected()) {
						if (app.getCurConnectedDevice() != null) {// 已经连接成功
							needToReconnect = true;
							Logger.debugWithTag("xCloud", "程序在前台运行，需要自动重连,已重连次数:"+reconnectCount);
						}
					}
				}else {
					if (reconnectCount < 10 && app.isConnected()) {
						if (app.getCurConnectedDevice() != null) {// 已经连接成功
							needToReconnect = true;
							Logger.debugWithTag("xCloud", "程序在后台运行，需要自动重连,已重连次数:"+reconnectCount);
						}
					}
				}
			}
			if (needToReconnect) {//可以重连
				Logger.debugWithTag("xCloud", "开始尝试自动重连");
				boolean connectResult = reconnect();//尝试重连
				if(!connectResult){
					while(reconnectCount<=0){
						connectResult = reconnect();
					}
				}
				if (!connectResult) {
					Logger.debugWithTag("xCloud", "自动重连已经尽力了,不再执行自动重连,由用户手动重连");
					handleDisconnect();
				}
			} else {
				Logger.debugWithTag("xCloud", "不再执行自动重连,由用户手动重连");
				handleDisconnect();
			}
		} catch (Exception e) {
			// Any exception here is printed and swallowed, so the heartbeat loop carries on.
			e.printStackTrace();
		}
	}
	
	/**
	 * 处理断开连接，包括更新AppState的数据，发送通知，启动定时重连等
	 * */
	private void handleDisconnect(){
		Logger.debugWithTag("xCloud", "断线,不再自动重连,"+Thread.currentThread().getName());
		
		//设置结果
		app.updateConnection(false, null, null);
		// The cut flag is what ReconnectTask checks; while it is true and the app is not
		// connected, the timer keeps trying.
		app.setConnectCut(true);
		
		String lastLoginDeviceKey = app.getLastLoginDeviceKey();
		Logger.debugWithTag("xCloud",
				"心跳检测到连接断开，重连的设备：" + lastLoginDeviceKey);
		String name = "";
		if(app.getPreConnectedDevice()!=null){
			name = app.getPreConnectedDevice().getName();
		}
		
		//通知连接断开
		if (app.isAutoShowReconnectDialog()) {
			CloudConnectionHelper
					.notifyConnectionCut(
							owner.context,
							owner.context
									.getString(
											R.string.connection_cut,
											name),
							lastLoginDeviceKey);
		}
		
		for (Object listener : HeartbeatManager.listeners) {
		}
		
		//启动定时器重连
		if(app.isConfigAutoReconnect()&&(app.isSystemWaiting()||!NetworkUtils.isAppOnForeground(owner.context))){
			owner.scheduleReconnect();
		}
		
		//停止线程
		owner.stopHeartbeat();
	}
	
	/**
	 * 进行一次自动重连
	 * */
	private boolean reconnect(){
		Logger.debugWithTag("xCloud", "断线,正在尝试自动重连");
		boolean connected;
		String serial = app.getLastLoginDeviceKey();
		LoginResult result;
		// Guests connect with null credentials; signed-in users use the stored user name and
		// password.
		if (app.isGuest()) {//如果是游客
			result = CloudConnectionHelper.connectToDevice(
					AppState.getInstance().getActivity(), serial,null,null);
		} else {//如果是登陆用户
			result = CloudConnectionHelper.connectToDevice(
					AppState.getInstance().getActivity(), serial,
					app.getUser().getUserName(), app.getUser()
							.getPassword());
		}

		// Success resets reconnectCount, giving a later loss a fresh budget; each failure raises
		// it toward the limits checked in handleConnectionLost.
		if (result == LoginResult.SUCCESS_AND_CONNECTED) {// 连接成功
			Logger.debugWithTag("xCloud", "自动重连成功");
			reconnectCount = 0;
			connected = true;
			app.setConnectCut(false);
		} else {
			Logger.debugWithTag("xCloud", "自动重连失败");
			connected = false;
			app.setConnectCut(true);
			reconnectCount++;
		}
		return connected;
	}
}
