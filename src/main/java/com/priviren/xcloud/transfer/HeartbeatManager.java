/*
 * Controls the heartbeat worker and the background reconnect timer. startHeartbeat creates and
 * starts a HeartbeatThread when there is none or the previous one has stopped, and stopHeartbeat
 * and interruptHeartbeat act on that thread. scheduleReconnect starts a Timer that runs
 * ReconnectTask. The timer, its scheduled flag and the listener list are static, so ReconnectTask
 * and HeartbeatThread read and cancel them directly.
 */
package com.priviren.xcloud.transfer;

import android.content.Context;
import android.content.Intent;

import com.priviren.xcloud.AppState;
import com.priviren.xcloud.image.Logger;
import com.priviren.xcloud.widget.service.NetTransmissionService;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

/**
 * 心跳管理器
 *
 */
public final class HeartbeatManager {

	private HeartbeatThread heartbeatThread;
	
	Context context;
	
	/**
	 * 连接监听器列表
	 */
	static List listeners = new ArrayList();

	static Timer reconnectTimer;
	
	static volatile boolean reconnectScheduled = false;
	
	public HeartbeatManager(Context context) {
		this.context = context;
	}

	/**
	 * 启动传输服务
	 */
	public static void startTransmissionService(Context context) {
		Intent service = new Intent(context, NetTransmissionService.class);
		service.setAction("7");
		context.startService(service);
	}

	/**
	 * 停止传输服务
	 */
	public static void stopTransmissionService(Context context) {
		Intent service = new Intent(context, NetTransmissionService.class);
		service.setAction("6");
		context.startService(service);
	}
	
	/**
	 * Synchronized so that two callers cannot both see a dead thread and start two workers. A new
	 * thread is made when none exists, when the old one is alive but told to stop, or when it has
	 * terminated; a running thread is left alone.
	 */
	public final synchronized void startHeartbeat() {
		Logger.debugWithTag("xCloud", "准备启动心跳监听线程");
		if (heartbeatThread == null
				|| (heartbeatThread.isAlive() && !heartbeatThread.running)
				|| (heartbeatThread != null && heartbeatThread.getState() == Thread.State.TERMINATED)) {
			// The configured interval is used only when positive; zero or a negative value falls
			// back to 20000 ms, and for example a setting of 15000 gives 15 seconds between
			// heartbeats.
			int interval = AppState.getInstance().getConfigHeartbeatInterval();
            long time = 20000L;
            if(interval>0){
                time = interval;
            }
            heartbeatThread = new HeartbeatThread(this,time);
			heartbeatThread.start();
			Logger.debugWithTag("xCloud", "心跳监听线程启动");
		}
	}
	
	/**
	 * 停止心跳监听线程
	 */
	public final void stopHeartbeat() {
		if (heartbeatThread != null && heartbeatThread.isAlive()) {
			// shutdown clears running and interrupts the sleep, so the loop exits after its
			// current pass.
			heartbeatThread.shutdown();
			Logger.debugWithTag("xCloud", "心跳监听线程停止,"+Thread.currentThread().getName());
		}
	}
	
	/**
	 * 停止心跳监听的睡眠,开始心跳检测
	 */
	public final void interruptHeartbeat() {
		// The interrupt cuts the worker's sleep short so the next heartbeat is sent at once; a
		// thread already told to stop is not touched.
		if (heartbeatThread!=null&&heartbeatThread.isAlive()&&heartbeatThread.running) {
			heartbeatThread.interrupt();
		}
	}
	
	/**
	 * Nothing happens while reconnectScheduled is true. Otherwise any earlier timer is cancelled
	 * first so only one ReconnectTask is scheduled; it runs at once, then every 30000 ms until
	 * ReconnectTask cancels the timer.
	 */
	public final synchronized void scheduleReconnect() {
		if(!reconnectScheduled) {
			if(reconnectTimer!=null) {
				reconnectTimer.cancel();
			}
			Logger.debugWithTag("xCloud", "后台自动重连定时器启动");
			reconnectTimer = new Timer();
			reconnectTimer.schedule(new ReconnectTask(this), 0, 30000L);
		}
	}
}
