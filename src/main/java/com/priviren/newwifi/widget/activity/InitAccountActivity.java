/*
 * Runs the account setup step while a loading animation plays. onCreate reads the router IP, user
 * name and password from the intent and starts a single background thread. pushAccountAndLogin
 * sends the credentials to the router, connectDevice connects with a listener, and
 * handleLoginResult chooses the next screen. Back is disabled for the whole step.
 */
package com.priviren.newwifi.widget.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.priviren.newwifi.R;
import com.priviren.xcloud.correspondence.CloudConnectionHelper;
import com.priviren.xcloud.image.Logger;
import com.priviren.xcloud.status.LoginResult;
import com.priviren.xcloud.g.status.BindResult;

public class InitAccountActivity extends BaseNewWiFiActivity {
	
	private ImageView loadingImage;
	private Thread initThread;
	private String xRouterIp;
	String userName;
	String password;
	Thread connectThread;
	
	/**
	 * Opens the device list marked as coming from "init" and closes this screen.
	 */
	final void goToDeviceList(){
		Intent intent = new Intent(InitAccountActivity.this, DeviceListActivity.class);
		intent.putExtra("comeFrom", "init");
		startActivity(intent);
		finish();
	}

	/**
	 * 根据连接结果跳转界面
	 */
	void handleLoginResult(LoginResult result) {
		switch (result) {
		case SUCCESS_AND_CONNECTED:
			// A connected result only advances when the app state confirms both login and a
			// connected device; otherwise the screen stays.
			if (appState.isLoggedIn() && appState.getCurConnectedDevice() != null) {
				startActivity(new Intent(InitAccountActivity.this, InitAccountEndActivity.class));
				finish();
			}
			break;
		// Every other listed result, whether failure or not connected, leads to the device list;
		// any unlisted result does nothing.
		case SUCCESS_NOT_CONNECTED:
			goToDeviceList();
			break;
		case FAILED_NO_DEVICE:
			goToDeviceList();
			break;
		case FAILED_CONNECT_DEVICE:
			goToDeviceList();
			break;
		case FAILED_MULTI_ONLINE_DEVICE:
			goToDeviceList();
			break;
		default:
			break;
		}
	}

	/**
	 * Returns true only when informAccount reports SUCCESS.
	 */
	final synchronized boolean pushAccountAndLogin() {
		Logger.debug("REG: 路由器账号推送并登录.");
		BindResult res = CloudConnectionHelper.informAccount(getApplicationContext(), userName, password, xRouterIp);
		Logger.debug("REG: 路由器账号推送结果 = " + res);
		boolean success = false;
		switch (res) {
		case SUCCESS:
			success = true;
			break;

		default:
			break;
		}
		return success;
	}

	/**
	 * 启动连接设备线程
	 */
	void startConnectThread() {
		// Starts a connect thread only if none exists or the last one has ended, so at most one
		// runs at a time.
		if (connectThread == null || !connectThread.isAlive()) {
			connectThread = new Thread(new RegisterPushRunnable(this));
			connectThread.start();
		}
	}

	void runInitUiTask() {
		runOnUiThread(new RegisterSuccessRunnable(this));
	}

	/**
	 * 使用账号连接设备
	 */
	void connectDevice() {
		Logger.debug("REG: 开始连接设备.");
		CloudConnectionHelper.connectDevice(getApplicationContext(), userName, password,
				new RegisterConnectListener(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.init_account_layout);
		super.onCreate(savedInstanceState);
		if (getIntent() != null) {
			xRouterIp = getIntent().getStringExtra("xRouterIp");
			userName = getIntent().getStringExtra("userName");
			password = getIntent().getStringExtra("userPW");
		}
		
		loadingImage = (ImageView) findViewById(R.id.registerProcess);
		Animation autoCompleteAnim = AnimationUtils.loadAnimation(getApplication(), R.anim.loading_anim);
		loadingImage.startAnimation(autoCompleteAnim);
		
		// The same single-thread guard is applied to the initial login thread.
		if (initThread == null || (initThread != null && !initThread.isAlive())) {
			initThread = new Thread(new RegisterLoginRunnable(this));
			initThread.start();
		}
	}

	@Override
	public void onBackPressed() {
	}

}
