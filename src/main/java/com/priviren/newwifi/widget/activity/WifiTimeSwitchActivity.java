/*
 * Screen for a router plugin with an on/off switch and a daily start and end time in hours and
 * minutes. onCreate wires the views, registers for device events and calls loadData. loadData
 * posts status runnables to the UI thread and runs the loading runnable on a new thread.
 * loadSettings is a static helper that fills enabled, startTime, endTime and their saved copies,
 * then reports overall success to a callback. Times are picked in TimeChooseActivity under request
 * codes 1 and 2 and come back through onActivityResult. A device event marks the data stale, so
 * the next onResume reloads it.
 */
package com.priviren.newwifi.widget.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.priviren.xcloud.AppState;
import com.priviren.newwifi.R;
import com.priviren.newwifi.widget.expand.CustomDialogBuilder;
import com.priviren.xcloud.callback.DeviceStateListener;
import com.priviren.xcloud.callback.StateListener;
import com.priviren.xcloud.data.Device;
import com.priviren.xcloud.router.plugin.RouterPluginEnableResponse;
import com.priviren.xcloud.router.wifi.RouterWifiSwitchTime;
import com.priviren.xcloud.transfer.AppManager;
import com.priviren.xcloud.transfer.WifiOnTimeManager;
import com.priviren.xcloud.g.status.Outcome;
import com.priviren.xcloud.widget.expand.ProgressDialog;
import com.priviren.xcloud.widget.expand.ToastUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class WifiTimeSwitchActivity extends BaseNewWiFiActivity implements
		View.OnClickListener, DeviceStateListener {
	/**
	 * Plugin whose state and times are queried; -1 when the launching intent lacks a "pluginId"
	 * extra, and 0 if there is no intent at all.
	 */
	int pluginId;

	// UI
	View loadingView;
	ImageView statusIcon;
	TextView statusText;
	Animation loadingAnimation;
	ToggleButton switchToggle;
	TextView startTimeView;
	TextView endTimeView;
	Button saveButton;
	ProgressDialog loadingDialog;

	/**
	 * 24-hour hours:minutes, so "08:05" parses but "8:05 AM" throws ParseException.
	 */
	private SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
	// data
	AppManager pluginManager;
	WifiOnTimeManager timeSwitchManager;
	/**
	 * Switch state from the last successful load; the toggle is put back to it on clicks before
	 * any new state is requested.
	 */
	boolean enabled = false;
	String startTime = "";
	String endTime = "";
	/**
	 * Copies taken at load time; the toggle check parses these rather than the edited
	 * startTime/endTime, and isTimeChanged compares against them.
	 */
	String savedStartTime = "";
	String savedEndTime = "";
	private Date startDate = null;
	private Date endDate = null;
	/**
	 * Set by device events and consumed by onResume, which then reloads.
	 */
	private boolean dataChanged = false;

	/**
	 * While false, save, toggle and both time fields only show a loading toast.
	 */
	boolean loaded = false;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.setting_wifi_time_main);
		super.onCreate(savedInstanceState);
		if (getIntent() != null) {
			this.pluginId = getIntent().getIntExtra("pluginId", -1);
		}
		this.pluginManager = AppManager.getInstance();
		this.timeSwitchManager = WifiOnTimeManager.getInstance();

		this.titleText.setText(R.string.setting_wifi_time_switch);
		this.switchToggle = (ToggleButton) this
				.findViewById(R.id.setting_wifi_time_switch);
		this.startTimeView = (TextView) this
				.findViewById(R.id.setting_wifi_time_start_time);
		this.endTimeView = (TextView) this
				.findViewById(R.id.setting_wifi_time_end_time);
		this.saveButton = (Button) this.findViewById(R.id.save);
		this.startTimeView.setOnClickListener(this);
		this.endTimeView.setOnClickListener(this);
		this.saveButton.setOnClickListener(this);
		this.switchToggle.setOnClickListener(this);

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

		// Task - Load the plugin info
		this.loadData();

		// Registered here and removed in onDestroy, so device events reach this screen for its
		// whole lifetime, including while paused.
		AppState
				.addDeviceStateListener((DeviceStateListener) this);
	}

	/**
	 * Posts the hide runnable through runOnUiThread, so it can be called from any thread.
	 */
	final void refreshView() {
		this.runOnUiThread(new WifiTimeSwitchHideRunnable(this));
	}

	// Fetches the switch state and the on/off times; reports whether both requests succeeded
	static void loadSettings(WifiTimeSwitchActivity activity, StateListener callback) {
		// Both requests are always made, even when the first fails; each counts as loaded only if
		// the transport succeeded and the outcome is SUCCESS, otherwise the fields keep their
		// previous values.
		RouterPluginEnableResponse stateResponse = AppManager.getRunStatus(activity.pluginId);
		boolean stateLoaded;
		if (stateResponse.getSuccess() && stateResponse.getResponseType2() == Outcome.SUCCESS) {
			activity.enabled = stateResponse.isStateMatched();
			stateLoaded = true;
		} else {
			stateLoaded = false;
		}
		RouterWifiSwitchTime timeResponse = WifiOnTimeManager.getWifiOnTime(activity.pluginId);
		boolean timeLoaded;
		if (timeResponse.getSuccess() && timeResponse.getResponseType2() == Outcome.SUCCESS) {
			activity.startTime = timeResponse.getStartTime();
			activity.endTime = timeResponse.getEndTime();
			// The saved copies are the baseline that isTimeChanged compares against.
			activity.savedStartTime = activity.startTime;
			activity.savedEndTime = activity.endTime;
			timeLoaded = true;
		} else {
			timeLoaded = false;
		}
		if (callback != null) {
			// One flag for both: for example, state loaded but times failed gives false.
			callback.onStateChanged(stateLoaded && timeLoaded);
		}
	}


	/**
	 * Posts the refresher to the UI thread; onActivityResult calls it after a time changes.
	 */
	final void updateTimeTexts() {
		this.runOnUiThread(new WifiTimeSwitchRefresher(this));
	}

	/**
	 * Shows the loading status on the UI thread and runs the loading runnable on a new thread, so
	 * the loading work stays off the main thread.
	 */
	private void loadData() {
		if (this.loadingView != null) {
			this.refreshView();
		}
		String status = this.getString(R.string.setting_is_loading);
		this.runOnUiThread(new WifiTimeSwitchShowRunnable(this, status));
		new Thread(new WifiTimeSwitchLoadRunnable(this)).start();
	}

	/**
	 * A ToggleButton flips its own checked state on click, so it is first put back to the loaded
	 * state; the request is the opposite of enabled, e.g. enabled false gives newValue true and
	 * the opening message. Any showing dialog is dismissed first, so only one progress dialog is
	 * open while the toggle task runs on a worker thread.
	 */
	final void toggleSwitch() {
		this.switchToggle.setChecked(enabled);
		final boolean newValue = !this.enabled;
		if (this.loadingDialog != null && this.loadingDialog.isShowing()) {
			this.loadingDialog.dismiss();
		}
		if (newValue) {
			this.loadingDialog = ProgressDialog.showWithMessage(this,
					this.getString(R.string.open_wifi_random_switch));
		} else {
			this.loadingDialog = ProgressDialog.showWithMessage(this,
					this.getString(R.string.close_wifi_random_switch));
		}
		new Thread(new WifiTimeSwitchToggleTask(this, newValue)).start();
	}

	// True if a chosen time differs from the one last loaded from the device
	static boolean isTimeChanged(WifiTimeSwitchActivity activity) {
		// A side whose saved value is empty never counts as changed; saved "08:00" with current
		// "09:30" gives true.
		boolean startChanged = !TextUtils.isEmpty(activity.savedStartTime)
				&& !activity.savedStartTime.equals(activity.startTime);
		boolean endChanged = !TextUtils.isEmpty(activity.savedEndTime)
				&& !activity.savedEndTime.equals(activity.endTime);
		return endChanged || startChanged;
	}

	@Override
	public final void onDeviceState(final Device device, final boolean isOnline) {
		// Only marks the data stale; the reload itself happens in onResume.
		this.dataChanged = true;
	}

	@Override
	public final void onDismiss() {
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// Code 1 carries the start time and code 2 the end time, matching the picker launches in
		// onClick; the picked value arrives in the "resultTime" extra.
		if (requestCode == 1) {
			if (resultCode == RESULT_OK && intent != null) {
				String newStartTime = intent.getStringExtra("resultTime");
				// Replaced only when a start time is already set and the pick differs, so an
				// unchanged pick skips the redraw.
				if (!TextUtils.isEmpty(this.startTime) && !this.startTime.equals(newStartTime)) {
					this.startTime = newStartTime;
					this.updateTimeTexts();
				}
			}
		} else if (requestCode == 2) {
			if (resultCode == RESULT_OK && intent != null) {
				String newEndTime = intent.getStringExtra("resultTime");
				if (!TextUtils.isEmpty(this.endTime) && !this.endTime.equals(newEndTime)) {
					this.endTime = newEndTime;
					this.updateTimeTexts();
				}
			}
		}
	}
	
	@Override
	protected void onResume() {
		// Reload only after a device event; the flag is cleared once the load thread has been
		// started.
		if (this.dataChanged) {
			this.loadData();
			this.dataChanged = false;
		}
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		AppState
				.removeDeviceStateListener((DeviceStateListener) this);
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.save: {
			if (!AppState
					.isTerminalConnected()) {
				ToastUtils.showResource(R.string.error_not_get_terminal_info, 0);
				return;
			}
			if (!this.loaded) {
				// is loading ...
				ToastUtils.showResource(R.string.setting_loading_unavailable, 0);
				return;
			}
			try {
				// The edited times are checked here, not the saved ones.
				this.startDate = this.timeFormat.parse(this.startTime);
				this.endDate = this.timeFormat.parse(this.endTime);
			} catch (ParseException e) {
				e.printStackTrace();
			}
			// Equal start and end, e.g. 08:00 and 08:00, is rejected before anything is sent.
			if (this.startDate.equals(this.endDate)) {
				ToastUtils.show(this
						.getString(R.string.setting_wifi_start_time_error), 0);
				return;
			}
			if (this.loadingDialog != null && this.loadingDialog.isShowing()) {
				this.loadingDialog.dismiss();
			}
			// Any earlier dialog was dismissed above, so only this saving dialog shows while the
			// save task runs on a new thread.
			this.loadingDialog = ProgressDialog.showWithMessage(this,
					this.getString(R.string.setting_saving_data));
			new Thread(new WifiTimeSwitchSaveTask(this)).start();
			break;
		}
		case R.id.setting_wifi_time_switch: {
			if (!AppState
					.isTerminalConnected()) {
				ToastUtils.showResource(R.string.error_not_get_terminal_info, 0);
				return;
			}
			if (!this.loaded) {
				// is loading ...
				this.switchToggle.setChecked(this.enabled);
				ToastUtils.showResource(R.string.setting_loading_unavailable, 0);
				return;
			}
			boolean needConfirm = false;
			final Date now = new Date();
			try {
				this.startDate = this.timeFormat.parse(this.savedStartTime);
				this.endDate = this.timeFormat.parse(this.savedEndTime);
				// The parsed times carry only hours and minutes, so Calendar fields 11
				// (HOUR_OF_DAY) and 12 (MINUTE) are copied onto a calendar holding the current
				// date, giving today's start and end to compare with now.
				final Calendar todayCalendar = Calendar.getInstance();
				final Calendar displayCalendar = Calendar.getInstance();
				displayCalendar.setTime(this.startDate);
				todayCalendar.set(11, displayCalendar.get(11));
				todayCalendar.set(12, displayCalendar.get(12));
				this.startDate = todayCalendar.getTime();

				displayCalendar.setTime(this.endDate);
				todayCalendar.set(11, displayCalendar.get(11));
				todayCalendar.set(12, displayCalendar.get(12));
				this.endDate = todayCalendar.getTime();
			} catch (ParseException e) {
				e.printStackTrace();
			}
			// Confirmation is asked only when turning on while now lies outside the saved window.
			// For 08:00 to 18:00 at 20:00, now is after end, so confirm; for 22:00 to 06:00 at
			// 15:00, now is before start and after end, so confirm; equal times match neither
			// branch.
			if (!this.enabled) {
				boolean beforeStartTime = now.before(this.startDate);
				boolean afterEndTime = now.after(this.endDate);
				if (this.startDate.before(this.endDate)) {
					needConfirm = beforeStartTime || afterEndTime;
				} else if (this.startDate.after(this.endDate)) {
					needConfirm = beforeStartTime && afterEndTime;
				}
			}
			if (needConfirm) {
				// The click already flipped the toggle, so it is put back; the dialog buttons are
				// handled by the two listeners.
				this.switchToggle.setChecked(this.enabled);
				CustomDialogBuilder builder = new CustomDialogBuilder(this);
				builder.setTitle(this
						.getString(R.string.setting_notice_dialog_title));
				builder.setMessage(this
						.getString(R.string.setting_notice_dialog_msg));
				builder.setPositiveButton(R.string.setting_ok,
						new WifiTimeSwitchConfirmListener(this));
				builder.setNegativeButton(R.string.setting_cancel,
						new WifiTimeSwitchDismissListener(this));
				// A dialog is not shown on an activity that is finishing.
				if (!this.isFinishing()) {
					builder.create().show();
				}
			} else {
				this.toggleSwitch();
			}
			break;
		}
		case R.id.setting_wifi_time_start_time: {
			if (!this.loaded) {
				// is loading ...
				ToastUtils.showResource(R.string.setting_loading_unavailable, 0);
				return;
			}
			// Request code 1 is the start picker; the current value goes in the "time" extra.
			Intent i = new Intent(this, TimeChooseActivity.class);
			i.putExtra("time", this.startTime);
			this.startActivityForResult(i, 1);
			this.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
			break;
		}
		case R.id.setting_wifi_time_end_time: {
			if (!this.loaded) {
				// is loading ...
				ToastUtils.showResource(R.string.setting_loading_unavailable, 0);
				return;
			}
			// Request code 2 is the end picker, read back in onActivityResult.
			Intent j = new Intent(this, TimeChooseActivity.class);
			j.putExtra("time", this.endTime);
			this.startActivityForResult(j, 2);
			this.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
			break;
		}
		}
	}
}
