/*
 * Screen for a router download plugin that shows whether the plugin runs, whether it is bound and
 * an activation code, and lets the user switch it on or off. The first onResume posts a loading
 * status and runs a refresh task on a new thread. queryPluginState is a static helper that fills
 * running, bound and activationCode and reports overall success to a callback. Later resumes start
 * a polling thread, onPause stops it, and both clicks that start a worker task stop polling first.
 */
package com.priviren.newwifi.widget.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.priviren.xcloud.AppState;
import com.priviren.newwifi.R;
import com.priviren.xcloud.callback.StateListener;
import com.priviren.xcloud.router.plugin.RouterPluginEnableResponse;
import com.priviren.xcloud.router.xunlei.XunLeiBindStatus;
import com.priviren.xcloud.router.xunlei.RouterXunLeiRemoteInfo;
import com.priviren.xcloud.transfer.AppManager;
import com.priviren.xcloud.transfer.CloudCommandClient;
import com.priviren.xcloud.g.status.Outcome;
import com.priviren.xcloud.image.Logger;
import com.priviren.xcloud.widget.expand.ProgressDialog;
import com.priviren.xcloud.widget.expand.ToastUtils;

public class XunLeiRemoteDownloadActivity extends BaseNewWiFiActivity implements
		View.OnClickListener {
	ProgressDialog loadingDialog;

	// plugin info
	int pluginId;
	/**
	 * Run state from the last successful query; it also decides whether bind and activation
	 * requests are made.
	 */
	boolean running = false;
	boolean bound = false;
	/**
	 * Null until an unbound running plugin is queried; set to empty text when that request fails.
	 */
	String activationCode = null;

	// manager
	AppManager pluginManager;
	CloudCommandClient remoteManager;

	// UI
	TextView settingsView;
	View loadingView;
	TextView urlText;
	ImageView statusIcon;
	TextView statusText;
	ToggleButton enableToggle;

	LinearLayout layoutActivate,layoutBind,layoutStatus;


	private Button copyButton;
	private Button openSiteButton;

	Animation loadingAnimation;

	/**
	 * True only until the first onResume, which does the full load instead of polling.
	 */
	private boolean firstResume = true;

	/**
	 * Set when the first load starts; resetDetectRunning clears it.
	 */
	boolean detectRunning = false;
	boolean detecting;
	/**
	 * A new polling thread is started only when this is null or no longer alive.
	 */
	private Thread detectThread;
	int pollIntervalMs = 5000;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		this.setContentView(R.layout.xunlei_remote);
		super.onCreate(savedInstanceState);

		this.settingsView = ((TextView) this.findViewById(R.id.xunlei_setting));

		this.layoutStatus = ((LinearLayout) this.findViewById(R.id.xunlei_set_status));
		this.layoutBind = ((LinearLayout) this.findViewById(R.id.xunlei_set_qr));
		this.layoutActivate = (LinearLayout) this.findViewById(R.id.xunlei_set_url);

		this.urlText = ((TextView) this.findViewById(R.id.xunlei_text));
		this.copyButton = ((Button) this.findViewById(R.id.xunlei_copy_url));
		this.openSiteButton = ((Button) this.findViewById(R.id.xunlei_open_url));
		this.enableToggle = ((ToggleButton) this
				.findViewById(R.id.xunlei_enable));

		this.enableToggle.setOnClickListener(this);
		this.copyButton.setOnClickListener(this);
		this.openSiteButton.setOnClickListener(this);
		this.settingsView.setOnClickListener(this);

		this.loadingView = this.findViewById(R.id.setting_loading);
		this.statusIcon = (ImageView) this
				.findViewById(R.id.setting_loading_icon);
		this.statusText = (TextView) this
				.findViewById(R.id.setting_loading_text);
		this.loadingAnimation = AnimationUtils.loadAnimation(this,
				R.anim.rotate_loading);
		if (this.loadingView != null) {
			this.loadingView.setVisibility(View.GONE);
		}

		if (this.getIntent() != null) {
			this.pluginId = this.getIntent().getIntExtra("pluginId", -1);
		}

		this.pluginManager = AppManager.getInstance();
		this.remoteManager = CloudCommandClient.getInstance();

	}

	/**
	 * Posts the hide task through runOnUiThread, so it can be called from any thread.
	 */
	final void refreshView() {
		this.runOnUiThread(new XunLeiHideStatusTask(this));
	}

	// Fetches run state, then bind state and activation code while running; reports whether all requests succeeded
	static void queryPluginState(XunLeiRemoteDownloadActivity activity, StateListener callback) {
		RouterPluginEnableResponse runResponse = AppManager.getRunStatus(activity.pluginId);
		// running changes only on full success; a failed request keeps the previous value.
		if (runResponse.getSuccess() && runResponse.getResponseType2() == Outcome.SUCCESS) {
			if (runResponse.isStateMatched()) {
				activity.running = true;
			} else {
				activity.running = false;
			}
			Logger.debugWithTag("xCloud",
					"XunLei : \u83b7\u53d6\u8fc5\u96f7\u8fdc\u7a0b\u4e0b\u8f7d \u8fd0\u884c\u72b6\u6001 = " + activity.running);
		}
		// Judged on the transport flag alone, without the outcome check used above.
		boolean getRunStatusSuccess = runResponse.getSuccess();
		boolean getBindSuccess;
		boolean getActSuccess;
		// Bind and activation requests are made only while running; when stopped, both count as
		// successful without a request.
		if (activity.running) {
			RouterXunLeiRemoteInfo bindResponse = CloudCommandClient.getBindStatus(activity.pluginId);
			if (bindResponse.getSuccess() && bindResponse.getResponseType2() == Outcome.SUCCESS) {
				if (XunLeiBindStatus.fromCode(bindResponse.getBindStatus()) == XunLeiBindStatus.BIND) {
					activity.bound = true;
				} else {
					activity.bound = false;
				}
				Logger.debugWithTag("xCloud",
						"XunLei : \u83b7\u53d6\u8fc5\u96f7\u8fdc\u7a0b\u4e0b\u8f7d \u7ed1\u5b9a\u72b6\u6001 = "
						+ activity.bound);
			}
			getBindSuccess = bindResponse.getSuccess();
			// Runs whenever bound is false, including when the bind request failed and bound kept
			// a false value; running and unbound makes three requests in all.
			if (!activity.bound) {
				RouterXunLeiRemoteInfo codeResponse = CloudCommandClient.getActCode(activity.pluginId);
				if (codeResponse.getSuccess() && codeResponse.getResponseType2() == Outcome.SUCCESS) {
					activity.activationCode = codeResponse.getActCode();
					Logger.debugWithTag("xCloud",
							"XunLei : \u83b7\u53d6\u8fc5\u96f7\u8fdc\u7a0b\u4e0b\u8f7d \u6fc0\u6d3b\u7801 = "
							+ activity.activationCode);
				} else {
					activity.activationCode = "";
				}
				getActSuccess = codeResponse.getSuccess();
			} else {
				getActSuccess = true;
			}
		} else {
			getActSuccess = true;
			getBindSuccess = true;
		}
		Logger.debugWithTag("xCloud",
				"XunLei : \u83b7\u53d6\u6570\u636e\u72b6\u6001  getRunStatusSuccess = " + getRunStatusSuccess
				+ " , getBindSuccess = " + getBindSuccess + " ,getActSuccess = " + getActSuccess);
		if (callback != null) {
			// For example, running with bind ok but activation failed gives false.
			callback.onStateChanged(getRunStatusSuccess && getActSuccess && getBindSuccess);
		}
	}

	/**
	 * detecting is set before the thread starts; a thread still alive after stopDetect's interrupt
	 * blocks a new start until it ends.
	 */
	final void startDetect() {
		if (this.detectThread == null || !this.detectThread.isAlive()) {
			Logger.debugWithTag("xCloud", "XunLei : 开始 - 探测插件状态");
			this.detecting = true;
			this.detectThread = new XunLeiRemotePollThread(this);
			this.detectThread.start();
		}
	}

	/**
	 * Clears detecting and interrupts the thread, but does not wait for it to end.
	 */
	private synchronized void stopDetect() {
		Logger.debugWithTag("xCloud", "XunLei : 停止 - 探测插件状态");
		this.detecting = false;
		if (this.detectThread != null && this.detectThread.isAlive()) {
			this.detectThread.interrupt();
		}
	}

	/**
	 * Clears the flag that onResume checks before starting a first-time load.
	 */
	static void resetDetectRunning(XunLeiRemoteDownloadActivity activity) {
		activity.detectRunning = false;
	}

	/**
	 * Posts the mode refresher to the UI thread, so worker threads can call it.
	 */
	static void updateStatusView(XunLeiRemoteDownloadActivity activity) {
		activity.runOnUiThread(new XunLeiRemoteModeRefresher(activity));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		// Polling stops on every pause and is restarted by onResume.
		this.stopDetect();
		super.onPause();
	}

	@Override
	protected void onResume() {
		// On the first resume, loading is shown, detectRunning is set, any polling is stopped and
		// the refresh task runs on a new thread; firstResume is cleared even if a load was already
		// flagged. Later resumes only start polling.
		if (this.firstResume) {
			if (!this.detectRunning) {
				if (this.loadingView != null) {
					this.refreshView();
				}
				String status = this.getString(R.string.setting_is_loading);
				this.runOnUiThread(new XunLeiShowStatusTask(this, status));
				this.detectRunning = true;

				this.stopDetect();
				// Task - Load the plugin info
				new Thread(new XunLeiRemoteRefreshTask(this)).start();
			}
			this.firstResume = false;
		} else {
			this.startDetect();
		}
		super.onResume();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.xunlei_setting: {
			if (!AppState.isTerminalConnected()) {
				ToastUtils.showResource(R.string.error_not_get_terminal_info, 0);
				return;
			}
			// Opens the settings screen for the same plugin id.
			Intent intent = new Intent(this, XunLeiRemoteSetActivity.class);
			intent.putExtra("pluginId", this.pluginId);
			this.startActivity(intent);
			break;
		}
		case R.id.xunlei_open_url: {
			if (!AppState.isTerminalConnected()) {
				ToastUtils.showResource(R.string.error_not_get_terminal_info, 0);
				return;
			}
			// copy the shown text, then open the remote download site
			String qq = urlText.getText().toString();
			// Empty text does nothing; a failure to start the viewer, such as no app for the web
			// address, is caught and printed.
			if (!TextUtils.isEmpty(qq)) {
				ClipboardManager clip = (ClipboardManager) this
						.getSystemService(Context.CLIPBOARD_SERVICE);
				clip.setText(qq);
				try {
					Uri uri = Uri.parse("http://yuancheng.cyvolio.com");
					Intent intent = new Intent(Intent.ACTION_VIEW, uri);
					startActivity(intent);

				} catch (Exception e) {
					e.printStackTrace();

				}
			}
			break;
		}
		case R.id.xunlei_enable: {
			if (!AppState.isTerminalConnected()) {
				ToastUtils.showResource(R.string.error_not_get_terminal_info, 0);
				return;
			}
			// The click already flipped the toggle, so it is put back to running and the request
			// is the opposite, e.g. running true sends false; polling stops before the toggle task
			// starts.
			boolean newValue = !this.running;
			this.enableToggle.setChecked(this.running);
			if (this.loadingDialog != null && this.loadingDialog.isShowing()) {
				this.loadingDialog.dismiss();
			}
			if (newValue) {
				this.loadingDialog = ProgressDialog.showWithMessage(this,
						this.getString(R.string.set_xunlei_status_doing));
			} else {
				this.loadingDialog = ProgressDialog.showWithMessage(this,
						this.getString(R.string.set_remote_statusoff_doing));
			}
			this.stopDetect();
			new Thread(new XunLeiRemoteToggleTask(this, newValue)).start();
			break;
		}
		case R.id.xunlei_copy_url: {
			if (!AppState.isTerminalConnected()) {
				ToastUtils.showResource(R.string.error_not_get_terminal_info, 0);
				return;
			}
			// Dismisses any showing dialog, shows the reset message, stops polling and runs the
			// load task on a new thread.
			if (this.loadingDialog != null && this.loadingDialog.isShowing()) {
				this.loadingDialog.dismiss();
			}
			this.loadingDialog = ProgressDialog.showWithMessage(this,
					this.getString(R.string.set_xunlei_account_reset));
			this.stopDetect();
			new Thread(new XunLeiRemoteLoadTask(this)).start();
			break;
		}
		}
	}

}
