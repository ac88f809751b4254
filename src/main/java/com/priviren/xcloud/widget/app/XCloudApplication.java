/*
 * Runs the app's process-wide setup when the application is created. onCreate gives AppState the
 * application context, installs the crash handler as the default uncaught exception handler, loads
 * saved state and records the current network type. It then starts two services and two transfer
 * modules and registers receivers for screen, power and connectivity broadcasts. Only after all of
 * that does it clear AppState's system-waiting flag. onLowMemory adds nothing beyond the framework
 * default.
 */
package com.priviren.xcloud.widget.app;

import android.app.Application;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.priviren.xcloud.AppState;
import com.priviren.xcloud.image.Logger;
import com.priviren.xcloud.image.NetworkUtil;
import com.priviren.xcloud.status.NetworkType;
import com.priviren.xcloud.transfer.TransferManager;
import com.priviren.xcloud.transfer.TransferManager2;
import com.priviren.xcloud.widget.broadcast.BatteryChangedReceiver;
import com.priviren.xcloud.widget.broadcast.NetworkChangeReceiver;
import com.priviren.xcloud.widget.broadcast.ScreenChangeReceiver;
import com.priviren.xcloud.widget.service.LocalInspectService;
import com.priviren.xcloud.widget.service.NetTransmissionService;

/**
 * <b>功能：</b>小云程序管理<br>
 */
public class XCloudApplication extends Application {

	/** 监听亮屏、熄屏广播、锁屏广播 */
	private ScreenChangeReceiver screenReceiver;
	/** 监听电池变化广播 */
	private BatteryChangedReceiver batteryReceiver;
	/** 全局环境 */
	protected AppState appManager = AppState.getInstance();

	@Override
	public void onCreate() {
		super.onCreate();
		Logger.debugWithTag("xCloud", "启动小云Application：" + this);
		AppState.getInstance().setContext(getApplicationContext());
		// 异常捕获
		Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(this));
		// 初始化应用环境信息
		AppState.getInstance().loadState();
		// 记录当前网络
		NetworkType networkType = NetworkUtil.getNetworkType(this);
		// The network type is read once here and stored before any service or receiver is started.
		AppState.getInstance().setNetworkType(networkType);

		// 网络传输Service
		Intent intent = new Intent(getApplicationContext(), NetTransmissionService.class);
		getApplicationContext().startService(intent);
		// 本地检查Service
		Intent intent1 = new Intent(getApplicationContext(), LocalInspectService.class);
		getApplicationContext().startService(intent1);
		// 启动传输模块
		TransferManager.startTransferService(getApplicationContext());
		TransferManager2.startTransmissionService(getApplicationContext());

		// 注册亮屏、熄屏广播
		this.screenReceiver = new ScreenChangeReceiver();
		IntentFilter screenFilter = new IntentFilter();
		screenFilter.addAction(Intent.ACTION_SCREEN_OFF);
		screenFilter.addAction(Intent.ACTION_SCREEN_ON);
		// ACTION_USER_PRESENT fires when the user unlocks the device, in addition to the plain
		// screen on and off events.
		screenFilter.addAction(Intent.ACTION_USER_PRESENT);
		registerReceiver(screenReceiver, screenFilter);
		// 注册电池变化广播
		this.batteryReceiver = new BatteryChangedReceiver();
		IntentFilter batteryFilter = new IntentFilter();
		// ACTION_BATTERY_CHANGED can only be received by a receiver registered in code like this,
		// not by one declared in the manifest.
		batteryFilter.addAction(Intent.ACTION_BATTERY_CHANGED);
		batteryFilter.addAction(Intent.ACTION_POWER_CONNECTED);
		batteryFilter.addAction(Intent.ACTION_POWER_DISCONNECTED);
		registerReceiver(batteryReceiver, batteryFilter);
		// 注册网络变化广播
		NetworkChangeReceiver networkChangeReceiver = new NetworkChangeReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		// This receiver is kept only in a local variable, unlike the screen and battery receivers,
		// which are held in fields.
		registerReceiver(networkChangeReceiver, filter);
		// Cleared last, after all services and transfer modules have been started and all
		// receivers registered.
		AppState.getInstance().setSystemWaiting(false);
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
		
	}
}
