/*
 * Drives the account home screen: it shows storage usage, the avatar, the album sync indicators
 * and the auto-download toggle, and routes taps to other screens or background work. It registers
 * itself with eight listener sources in onActivityCreated and removes the same eight in onDestroy.
 * View updates are posted through runOnUiThread as small package-private Runnable classes that
 * read this fragment's package-private fields, so they can be triggered from any thread. Blocking
 * work such as the version check, credential fetch, login and loading runs on new threads, and
 * most starters skip a second start while the previous thread is alive. Auto-download changes are
 * held in currentSetting and written to storage on pause or hide.
 */
package com.priviren.newwifi.widget.filebrowser;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.priviren.newwifi.R;
import com.priviren.newwifi.update.UpdateChecker;
import com.priviren.newwifi.misc.ConnectGuard;
import com.priviren.newwifi.misc.ConnectionListener;
import com.priviren.newwifi.widget.activity.AboutNewWifiActivity;
import com.priviren.newwifi.widget.activity.AlbumSyncActivity;
import com.priviren.newwifi.widget.activity.ChangeHeadPortraitActivity;
import com.priviren.newwifi.widget.activity.DeviceListActivity;
import com.priviren.newwifi.widget.activity.NewWifiWelcomeActivity;
import com.priviren.newwifi.widget.expand.CustomDialog;
import com.priviren.newwifi.widget.expand.CustomDialogBuilder;
import com.priviren.xcloud.AppState;
import com.priviren.xcloud.callback.ClearListener;
import com.priviren.xcloud.callback.DeviceStateListener;
import com.priviren.xcloud.callback.PageListener;
import com.priviren.xcloud.callback.PairListener;
import com.priviren.xcloud.callback.ResultCallback;
import com.priviren.xcloud.callback.ScanListener;
import com.priviren.xcloud.callback.TransferListener;
import com.priviren.xcloud.data.Account;
import com.priviren.xcloud.data.Device;
import com.priviren.xcloud.data.DiskSpace;
import com.priviren.xcloud.data.Setting;
import com.priviren.xcloud.data.UploadTask;
import com.priviren.xcloud.d.router.model.RouterBasicInfo;
import com.priviren.xcloud.d.router.model.RouterLatestVersion;
import com.priviren.xcloud.image.BitmapUtils;
import com.priviren.xcloud.image.FileUtils;
import com.priviren.xcloud.image.TaskManager;
import com.priviren.xcloud.transfer.AvatarManager;
import com.priviren.xcloud.transfer.OnlineDeviceManager;
import com.priviren.xcloud.transfer.RouterApi;
import com.priviren.xcloud.transfer.TransferManager;
import com.priviren.xcloud.status.MountStatus;
import com.priviren.xcloud.status.TaskType;
import com.priviren.xcloud.widget.expand.CircleProgressBar;
import com.priviren.xcloud.widget.expand.ProgressDialog;
import com.priviren.xcloud.widget.expand.ToastUtils;
import com.umeng.fb.FeedbackAgent;

/**
 * 我的home界面
 */
public final class CloudHomeFragment extends StackedFragment implements View.OnClickListener, ConnectionListener, ResultCallback, DeviceStateListener, TransferListener,
		ScanListener, PageListener ,ClearListener, PairListener {

	private ImageButton refreshButton;
	/**
	 * Package-private so AlbumSyncViewUpdater can toggle it; it is hidden once the sync screen has
	 * been opened.
	 */
	ImageView albumSyncIcon;
	/**
	 * Spun by rotateAnimation while a connected session has pending ordinary transfers.
	 */
	ImageView albumSyncArrow;
	Button syncButton;

	TextView usageLabel;
	private TextView versionLabel;
	private TextView deviceLabel;
	private TextView albumLabel;
	private TextView shareLabel;
	private TextView updateLabel;
	private TextView feedbackLabel;
	private TextView openAppLabel;
	private TextView aboutLabel;

	ProgressBar usageBar;
	TextView usageHint;
	ProgressDialog progressDialog;
	CircleProgressBar usageProgress;

	private RelativeLayout avatarLayout;
	private ToggleButton settingToggle;
	Animation rotateAnimation = null;
	/**
	 * Shared session singleton; listener registration and the login, guest and connection checks
	 * all go through it.
	 */
	AppState xcloudSession = AppState.getInstance();
	/* 版本检查所用的路由器信息和账号密码 */
	RouterBasicInfo syncTask = null;
	/**
	 * SyncSetupRunnable treats syncTask being null or unsuccessful, or this or syncPassword being
	 * empty, as a reason to fetch credentials again before checking the version.
	 */
	String syncAccount = null;
	String syncPassword = null;
	
	/**
	 * Kept so showConfirmDialog can skip building a second retry dialog while one is showing.
	 */
	CustomDialog alertDialog;
	ProgressDialog waitingDialog;
	/**
	 * Version-check wait dialog; startVersionCheck dismisses a previous one before opening a new
	 * one.
	 */
	ProgressDialog changeDialog;
	/**
	 * Set in onActivityCreated; refreshSyncState, saveSetting, toggleSetting and several click
	 * cases use it instead of getActivity.
	 */
	Activity hostActivity;
	private LinearLayout deviceLayout;
	View promoView;
	/**
	 * Each thread field lets its starter skip a new start while the previous thread is alive.
	 */
	private Thread loginThread;
	private Thread syncThread;
	Thread loadThread;
	/**
	 * Baseline from the last load or successful save; saveSetting writes only when
	 * currentSetting's auto-download flag differs from it.
	 */
	private Setting lastSetting;
	/**
	 * Reloaded in each onResume and edited by toggleSetting.
	 */
	private Setting currentSetting;
	private OnlineDeviceManager deviceManager = OnlineDeviceManager.getInstance();
	int usagePercent;//使用的存储空间百分比
	String usageText;
	/** 打开设备列表时是否从服务器加载 */
	private boolean loadFromServer = false;
	/**
	 * Static, so it outlives this fragment instance; onResume starts a download only while it is
	 * null.
	 */
	static Bitmap avatarBitmap;//用户头像
	
	RouterApi cloudManager;

	/**
	 * 根据设备的容量信息计算已用空间百分比和展示文字
	 */
	void computeUsage(Device device) {
		DiskSpace space = device.getDiskSpace();
		long total;
		long free;
		if (space != null) {
			// Capacity arrives in GB and is scaled by 2^30 bytes; for example total 2.0 and free
			// 0.5 give 2147483648 and 536870912 bytes.
			double totalGb = space.getTotal();
			double freeGb = space.getFree();
			// GB 转换为字节
			total = (long) (totalGb * 1.073741824E09);
			free = (long) (freeGb * 1.073741824E09);
		} else {
			free = 0L;
			total = 0L;
		}
		// A zero total (including missing disk info) or negative free yields 0 percent and an
		// empty text instead of dividing by zero.
		if (total > 0L && free >= 0L) {
			long used = total - free;
			String totalText = FileUtils.formatSize(total, 1);
			String usedText = FileUtils.formatSize(used, 1);
			// The percentage is truncated: 1610612736 used of 2147483648 gives 75, and 99.9 would
			// become 99.
			usagePercent = (int) ((float) used / total * 100.0F);
			// Fills usage_info with the used size first and the total second.
			usageText = getString(R.string.usage_info, usedText, totalText);
		} else {
			usagePercent = 0;
			usageText = "";
		}
	}

	/**
	 * 后台获取设备账号和密码
	 */
	void requestCredentials(StringPairListener listener) {
		// Starts a fresh thread on every call with no reuse guard; the listener may be null, as
		// onDeviceState passes.
		new Thread(new LoadDeviceInfoTask(this, listener)).start();
	}

	/**
	 * 展示头像到界面
	 */
	synchronized void showAvatar(final Bitmap result) {
		// Posted to the UI thread so callers on any thread can use it; does nothing once detached.
		// A null bitmap is forwarded unchanged, as onScanEnd sends.
		if (isAttached()) {
			getActivity().runOnUiThread(new SetImageRunnable(this, result));
		}
	}

	/**
	 * 显示等待框并开始检查版本
	 */
	void startVersionCheck() {
		if (isAttached()) {
			// Dismisses an earlier wait dialog so only one is shown; the new one cannot be
			// cancelled and is closed from checkLatestVersion's finally block.
			if (changeDialog != null && changeDialog.isShowing()) {
				changeDialog.dismiss();
			}
			changeDialog = ProgressDialog.showWithMessage(getActivity(), getString(R.string.checking_version));
			changeDialog.setCancelable(false);
			// SyncSetupRunnable decides on that thread whether credentials must be fetched before
			// checkLatestVersion runs.
			new Thread(new SyncSetupRunnable(this)).start();
		}
	}

	/**
	 * 回到欢迎页并关闭当前界面
	 */
	void backToWelcome() {
		// Starts the welcome screen first, then finishes the host activity if the fragment is
		// still attached.
		startActivity(new Intent(getActivity(), NewWifiWelcomeActivity.class));
		if (isAttached()) {
			getActivity().finish();
		}
	}

	/**
	 * 保存设置项到本地数据库
	 */
	private void saveSetting() {
		// Writes only for non-guest users and only when the auto-download flag changed since
		// lastSetting, so repeated pause or hide events do not rewrite an unchanged setting.
		if ((!xcloudSession.isGuest()) && lastSetting != null && currentSetting != null
			&& lastSetting.isAutoDownload() != currentSetting.isAutoDownload()) {
			long ret = TaskManager.getInstance(hostActivity.getApplicationContext()).updateTask(currentSetting);
			// A positive result counts as saved, and lastSetting is refreshed from the session so
			// the next comparison starts from the stored state; otherwise lastSetting stays and
			// the next pause or hide tries again.
			if (ret > 0) {
				// current setting saved.
				lastSetting = xcloudSession.getSetting();
			}
			Log.d("xCloud", "save Setting " + " id = " + ret + ", setting is" + currentSetting);
		}
	}

	/**
	 * 设置相册同步状态
	 */
	private void updateAlbumSyncViews() {
		if (isAttached()) {
			// Posting lets transfer, page and lifecycle callbacks update the album sync views from
			// any thread; nothing runs once detached.
			getActivity().runOnUiThread(new AlbumSyncViewUpdater(this));
		}
	}

	/**
	 * 刷新容量的展示
	 */
	final void refreshViews() {
		if (isAttached()) {
			// StorageStatusUpdater is posted the same way, so the state callbacks below can all
			// call this.
			getActivity().runOnUiThread(new StorageStatusUpdater(this));
		}
	}

	/**
	 * 打开设备列表
	 */
	final void openDeviceList() {
		if (isAttached()) {
			Intent intent = new Intent(getActivity(), DeviceListActivity.class);
			// The flag is consumed by this one launch and reset afterwards.
			intent.putExtra("loadFromServer", loadFromServer);
			getActivity().startActivity(intent);
			loadFromServer = false;
		}
	}

	/**
	 * 重试
	 */
	final synchronized void showConfirmDialog() {
		// A new retry dialog is built when none was ever made, or when the previous one is closed
		// and the fragment is attached; a dialog still showing blocks a duplicate.
		if (alertDialog == null || (!alertDialog.isShowing() && isAttached())) {
			CustomDialogBuilder customBuilder = new CustomDialogBuilder(getActivity());
			customBuilder.setTitle(R.string.retry_title);
			customBuilder.setMessage(R.string.retry_msg);
			customBuilder.setNegativeButton(R.string.cancel, new DismissListener(this));
			customBuilder.setPositiveButton(R.string.confirm, new RetryListener(this));
			alertDialog = customBuilder.create();
			alertDialog.show();
		}
	}

	/**
	 * 开始获取空间数据
	 */
	final synchronized void startLoading() {
		// A load starts only when none was started, or when the last one has ended and the
		// fragment is attached. An already showing usage dialog is reused rather than stacked.
		if (loadThread == null || (!loadThread.isAlive() && isAttached())) {
			if (progressDialog == null || (!progressDialog.isShowing())) {
				progressDialog = ProgressDialog.showWithMessage(getActivity(), getString(R.string.usage_progress_message)); 
			}

			loadThread = new Thread(new CheckConnectionTask(this));
			loadThread.start();
		}
	}

	/**
	 * 检查路由器最新版本，结束后关闭等待框
	 */
	void checkLatestVersion() {
		// Blocks on the network call and an 800 ms sleep, so it runs off the UI thread, called
		// from SyncSetupRunnable or SyncSetupCallback.
		try {
			RouterLatestVersion version = RouterApi.checkVersion(syncAccount, syncPassword);
			Thread.sleep(800);
			if (isAttached()) {
				// ConfirmDialogTask gets the version result; it is posted before the dismissal in
				// finally, so the UI thread runs it first.
				getActivity().runOnUiThread(new ConfirmDialogTask(this, version));
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Runs after success or any exception, so the wait dialog is closed either way while
			// attached; on exception no version dialog is posted.
			if (isAttached()) {
				getActivity().runOnUiThread(new DismissDialogTask(this));
			}
		}
	}

	/**
	 * 设置开关同步状态
	 */
	final void toggleSetting() {
		// isOpen is true when the toggle is off, meaning this call turns auto download on; only
		// that direction shows a wait dialog that cannot be cancelled.
		boolean isOpen = !settingToggle.isChecked();
		long startTime = System.currentTimeMillis();
		/* 切换自动下载状态 */
		ProgressDialog dialog = null;
		if (isOpen) {
			dialog = ProgressDialog.showWithMessage(hostActivity, getString(R.string.please_wait));
			dialog.setCancelable(false);
		}
		// currentSetting is edited here and written to storage later by saveSetting on pause or
		// hide.
		currentSetting.setAutoDownload((!settingToggle.isChecked()));
		settingToggle.setChecked(!settingToggle.isChecked());
		long useTime = System.currentTimeMillis() - startTime;
		// The elapsed time and direction go to DelayedDismissThread along with the dialog, which
		// is null when turning auto download off.
		new DelayedDismissThread(this, useTime, isOpen, dialog).start();
	}

	/**
	 * 显示等待框并在后台执行任务
	 */
	void runBackgroundTask() {
		// The processing dialog is handed to LogoutTask, which runs on its own thread.
		ProgressDialog dialog = ProgressDialog.showWithMessageRes(getActivity(), R.string.processing);
		new Thread(new LogoutTask(this, dialog)).start();
	}

	/**
	 * 获取头像
	 */
	private void downloadAvatar() {
		/* 获取头像 */
		if (xcloudSession.isLogin() && !xcloudSession.isGuest()) {
			// Only a logged-in, non-guest user has an avatar fetched; the image comes back through
			// onResult.
			AvatarManager manager = new AvatarManager();
			manager.startTask(xcloudSession.getUser());
		}
	}

	@Override
	public void onTransferStart(UploadTask task) {

	}

	@Override
	public void onProgress(UploadTask task, long bytes) {
	}

	@Override
	public void onResult(Account account, String file) {
		// Results for any other account are ignored by comparing usernames with the current user.
		if (xcloudSession.getUser() != null && account != null && account.getUsername().equals(xcloudSession.getUser().getUsername())) {
			Bitmap result = null;
			if (!TextUtils.isEmpty(file)) {
				Bitmap bmp = BitmapFactory.decodeFile(file);
				if (bmp != null) {
					// The corner radius is half the width, so a 120 px square bitmap becomes a
					// circle of radius 60.
					result = BitmapUtils.roundCorners(bmp, (float) (bmp.getWidth() * 0.5));
				}
			}
			// An empty path or an undecodable file passes null here.
			showAvatar(result);
		}
	}

	/**
	 * 设备连接状态变化监听回调
	 */
	@Override
	public void onDeviceState(Device device, boolean isConnected) {
		// Both arguments are ignored: credentials are fetched again with no listener and the usage
		// views are refreshed.
		requestCredentials(null);
		refreshViews();
	}

	/**
	 * 监听设备挂载状态回调
	 */
	@Override
	public void onChanged(MountStatus oldValue, MountStatus newValue) {
		// Re-initialises on mounting, or on becoming unmounted from any state other than the
		// initial check; for example INIT_AND_CHECKING to NOT_MOUNT only refreshes the views.
		if ((oldValue != MountStatus.STATUS_INIT_AND_CHECKING && newValue == MountStatus.STATUS_NOT_MOUNT)
			|| (newValue == MountStatus.STATUS_MOUNTED)) {
			new InitThread(this).start();
		} else {
			refreshViews();
		}
	}

	@Override
	public void onConnectionChanged(final boolean isConnected) {
		if (isAttached()) {
			// Posts the connection flag to the UI thread; nothing runs once detached.
			getActivity().runOnUiThread(new SetVisibilityRunnable(this, isConnected));
		}
	}
	
	@Override
	public void onPaused(UploadTask task) {
		if (task != null) {
			// Only image synchronization tasks change the album sync indicators; other task types
			// are ignored, as in onComplete.
			if (task.getTaskType() == TaskType.TASK_TYPE_SYNCHRONIZATION_IMAGE) {
				updateAlbumSyncViews();
			}
		}
	}

	@Override
	public void onScanStart() {
		// Scan start refreshes the sync text and fetches the avatar, while scan end clears the
		// avatar through showAvatar(null).
		refreshSyncState();
		downloadAvatar();
	}
	
	@Override
	public void onComplete(UploadTask task) {
		if (task != null) {
			if (task.getTaskType() == TaskType.TASK_TYPE_SYNCHRONIZATION_IMAGE) {
				updateAlbumSyncViews();
			}
		}
	}

	@Override
	public void onDismiss() {
		refreshViews();
	}
	
	@Override
	public void onScanEnd() {
		refreshSyncState();
		showAvatar(null);
	}

	@Override
	public void onPageShow() {
		refreshSyncState();
	}

	@Override
	public void onPageHide() {
		refreshSyncState();
	}

	/**
	 * 自动同步状态更新
	 */
	public final void refreshSyncState() {
		if(isAttached()) {
			// Uses hostActivity, set in onActivityCreated, rather than getActivity.
			hostActivity.runOnUiThread(new UpdateStatusTextRunnable(this));
		}
	}

	@Override
	public void onClear() {
		refreshViews();
	}
	/**
	 * 注册所有监听并刷新界面
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Each of the eight registrations below has a matching removal in onDestroy; adding one
		// without the other leaves callbacks reaching a destroyed fragment.
		hostActivity = getActivity();
		xcloudSession.addUserListener(this);
		xcloudSession.addWaitingListener(this);
		xcloudSession.addConnectionListener(this);
		xcloudSession.addStatusListener(this);
		xcloudSession.addDeviceListener(this);
		TransferManager.addStateListener(this);
		AvatarManager.addListener(this);
		ConnectGuard.addListener(this);
		// Baseline for saveSetting's change check.
		lastSetting = xcloudSession.getSetting();
		refreshSyncState();
		refreshViews();
		// These run after onCreateView in the fragment lifecycle, so the views and rotateAnimation
		// they use already exist.
		updateAlbumSyncViews();
	}

	/**
	 * 点击事件
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.avatar:
			// A stored, unexpired, non-guest account that is not logged in triggers a login, one
			// thread at a time; a logged-in user opens the avatar screen instead.
			if (!xcloudSession.isLogin() && !xcloudSession.isGuest() 
					&& !xcloudSession.getUser().isExpired()) {
				Account acct = xcloudSession.getUser();
				if (loginThread == null || (!loginThread.isAlive() && isAttached())) {
					loginThread = new LoginThread(this, acct);
					loginThread.start();
				}
			} else if (xcloudSession.isLogin()) {
				if (isAttached()) {
					Intent intent = new Intent(getActivity(),
							ChangeHeadPortraitActivity.class);
					getActivity().startActivity(intent);
					getActivity().overridePendingTransition(R.anim.up_in,
							R.anim.hold);
				}
			}
			break;
		case R.id.usage_progress: {
			// Guests never start this thread; a progress runnable is posted first, then
			// LoadCorrespondenceThread starts unless one is still alive.
			if (isAttached() && !xcloudSession.isGuest() && (syncThread == null || (!syncThread.isAlive()))) {
				getActivity().runOnUiThread(new ShowProgressRunnable2(this));
				syncThread = new LoadCorrespondenceThread(this);
				syncThread.start();
			}
		}
			break;
		case R.id.refresh: {
			// 未登录时不打开设备列表
			if (!xcloudSession.isLogin()) {
				if (!xcloudSession.isWifiOnly() && xcloudSession.isLogining()) {
				}
				// Without login the case ends here and the device list stays closed.
				break;
			}
			openDeviceList();
		}
			break;
		case R.id.album_label: {
			if(isAttached()) {
				// ConnectGuard.ensureReady receives the callback that continues the action; the
				// next three items use the same call with other callbacks and a guest check first.
				ConnectGuard.ensureReady(getActivity(), new StartManagementCallback(this), true, true, true);
			}
		}
			break;
		case R.id.share_label: {
			if(xcloudSession.isGuest()) {
				ToastUtils.showResource(R.string.not_login_alert, 0);
			}else{
				if (isAttached()) {
					ConnectGuard.ensureReady(getActivity(), new StartChangePwCallback(this), true, true, true);
				}
			}
		}
			break;
		case R.id.device_manage_layout:
			if(xcloudSession.isGuest()) {
				ToastUtils.showResource(R.string.not_login_alert, 0);
			}else{
				if (isAttached()) {
					ConnectGuard.ensureReady(getActivity(), new StateCallback(this), true, true, true);
				}
			}
			break;
		case R.id.device_status_layout:
			if (xcloudSession.isGuest()) {
				ToastUtils.showResource(R.string.not_login_alert, 0);
			} else {
				if (isAttached()) {
					ConnectGuard.ensureReady(getActivity(), new VisibilityCallback(this), true, true, true);
				}
			}
			break;
		case R.id.album_sync_item:
			if(isAttached()) {
				// Album sync needs a connection and a device whose mount status is MOUNTED; each
				// failure shows its own toast.
				if(!xcloudSession.isConnected()) {
					ToastUtils.show(hostActivity.getString(R.string.ftp_wifi_off), 0);
				}else{
					Device curDev=xcloudSession.getCurConnectedDevice();
					if(curDev.getMountStatus()==MountStatus.STATUS_MOUNTED){
						Intent intent = new Intent(getActivity(),
								AlbumSyncActivity.class);
						getActivity().startActivity(intent);
					}else{
						ToastUtils.show(hostActivity.getString(R.string.mount_status_invalid), 0);
					}
				}
			}
			break;
		case R.id.xcloud:
			// Launches another app's welcome activity by explicit component; if it is missing, the
			// fallback opens its store page, and a further failure shows a toast.
			try {
				//启动应用
				ComponentName cn = new ComponentName("com.priviren.xcloud", "com.priviren.xcloud.widget.activity.WelcomeActivity"); 
				Intent intent = new Intent();   
				intent.setComponent(cn);   
				startActivity(intent);
			} catch (ActivityNotFoundException e) {
				e.printStackTrace();
				//跳转到市场
				try {
					String url = "https://market.android.com/details?id=" + "com.priviren.xcloud"; 
					Uri uri = Uri.parse(url); 
					Intent intent = new Intent(Intent.ACTION_VIEW, uri);   
					startActivity(intent); 
				}catch(Exception ex) {
					ex.printStackTrace();
					ToastUtils.showResource(R.string.open_market_failed, 0);
				}
			}
			break;
		case R.id.back_up_setting:
			// A ToggleButton flips itself on click, so it is reset to the session's stored value
			// before deciding. Example: stored off, the tap shows on, it is reset to off, then
			// toggleSetting sees unchecked and turns it on.
			boolean val = xcloudSession.isAutoDownload();
			settingToggle.setChecked(val);
			if (xcloudSession.isGuest()) {
				ToastUtils.showResource(R.string.not_login_alert, 0);
				return;
			}
			// Turning auto download off first asks for confirmation; the dialog is shown only
			// while the host activity is not finishing.
			if (val) {
				if(hostActivity == null) {
					return;
				} 
				CustomDialogBuilder builder = new CustomDialogBuilder(hostActivity);
				builder.setMessage(R.string.sync_alert_message);
				builder.setTitle(getString(R.string.warm_prompt));
				builder.setPositiveButton(R.string.confirm, new DismissAndResetListener(this));
				builder.setNegativeButton(R.string.cancel, new DismissListener2(this));
				if (hostActivity != null && !hostActivity.isFinishing())
					builder.create().show();
			} else {
				toggleSetting();
			}
			break;
		case R.id.setting_about: 
			if (isAttached()) {
				Intent intent = new Intent(getActivity(), AboutNewWifiActivity.class);
				getActivity().startActivity(intent);
			}
			break;
		case R.id.setting_update: {
			new UpdateChecker(hostActivity).startCheck(false);
		}
			break;
		case R.id.setting_feedback:
			if (isAttached()) {
				FeedbackAgent agent = new FeedbackAgent(
						getActivity());
				agent.startFeedbackActivity();
			}
			
			break;
		case R.id.setting_app_info:
			try {
				StringBuilder url = new StringBuilder();
				url.append("https://market.android.com/details?id=");
				// The store page is for this app's own package name; nothing opens when detached,
				// and a launch failure shows a toast.
				if(isAttached()) {
					url.append(getActivity().getPackageName());
					Uri uri = Uri.parse(url.toString()); 
					Intent intent = new Intent(Intent.ACTION_VIEW, uri);   
					startActivity(intent); 
				}
			} catch (Exception ex) {
				ex.printStackTrace();
				ToastUtils.showResource(R.string.open_market_failed, 0);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 创建初始化
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// RouterApi is obtained from the application context each time the fragment is created.
		cloudManager = RouterApi.getInstance(getActivity().getApplicationContext());
	}

	/**
	 * 加载布局和动画，配置点击事件
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated with no parent; the returned view is attached by the fragment framework.
		View view = inflater.inflate(R.layout.cloud_home_layout, null);
		bindViews(view);
		// R.id.avatar is held as usageProgress, so its taps reach the avatar case in onClick;
		// R.id.usage_progress is held as syncButton.
		usageProgress = (CircleProgressBar) view.findViewById(R.id.avatar);
		refreshButton = (ImageButton) view.findViewById(R.id.refresh);
		usageLabel = (TextView) view.findViewById(R.id.usage_label);
		settingToggle = (ToggleButton) view.findViewById(R.id.back_up_setting);
		avatarLayout = (RelativeLayout) view.findViewById(R.id.album_sync_item);
		deviceLabel = (TextView) view.findViewById(R.id.device_manage_layout);
		deviceLayout = (LinearLayout) view.findViewById(R.id.device_status_layout);
		aboutLabel = (TextView) view.findViewById(R.id.setting_about);
		feedbackLabel = (TextView) view.findViewById(R.id.setting_feedback);
		versionLabel = (TextView) view.findViewById(R.id.setting_app_info);
		updateLabel = (TextView) view.findViewById(R.id.setting_update);
		albumSyncIcon = (ImageView) view.findViewById(R.id.album_sync_icon);
		albumSyncArrow = (ImageView) view.findViewById(R.id.album_sync_arrow);
		promoView = view.findViewById(R.id.promo_view);
		syncButton = (Button) view.findViewById(R.id.usage_progress);
		albumLabel = (TextView) view.findViewById(R.id.album_label);
		shareLabel = (TextView) view.findViewById(R.id.share_label);
		openAppLabel = (TextView) view.findViewById(R.id.xcloud);
		
		usageBar = (ProgressBar) view.findViewById(R.id.usage_progressbar);
		usageHint = (TextView) view.findViewById(R.id.usage_restsize);

		// Every view that reaches onClick is registered here; a new case there also needs its view
		// added to this list.
		usageProgress.setOnClickListener(this);
		refreshButton.setOnClickListener(this);
		settingToggle.setOnClickListener(this);
		avatarLayout.setOnClickListener(this);
		deviceLabel.setOnClickListener(this);
		deviceLayout.setOnClickListener(this);
		aboutLabel.setOnClickListener(this);
		feedbackLabel.setOnClickListener(this);
		versionLabel.setOnClickListener(this);
		updateLabel.setOnClickListener(this);
		albumLabel.setOnClickListener(this);
		shareLabel.setOnClickListener(this);
		openAppLabel.setOnClickListener(this);
		syncButton.setOnClickListener(this);
		// Initial promo visibility comes from ConnectGuard's connected flag.
		if (ConnectGuard.getConnected()) {
			promoView.setVisibility(View.VISIBLE);
		} else {
			promoView.setVisibility(View.INVISIBLE);
		}
		/* 同步动画 */
		rotateAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.album_sync_button_rotate);
		// rotateAnimation is loaded just above, before onActivityCreated first posts
		// AlbumSyncViewUpdater, which starts it.
		return view;
	}

	/**
	 * 销毁
	 */
	@Override
	public void onDestroy() {
		/* 移除所有监听 */
		xcloudSession.removeUserListener(this);
		xcloudSession.removeWaitingListener(this);
		xcloudSession.removeConnectionListener(this);
		xcloudSession.removeStatusListener(this);
		xcloudSession.removeDeviceListener(this);
		TransferManager.removeStateListener(this);
		AvatarManager.removeListener(this);
		ConnectGuard.removeListener(this);
		super.onDestroy();
	}

	/**
	 * 主界面页面不展示回调
	 */
	@Override
	public void onHiddenChanged(boolean hidden) {
		if (hidden) {
			// Hiding persists a changed auto-download flag; showing again redraws the album sync
			// indicators.
			saveSetting();
		} else {
			updateAlbumSyncViews();
		}
		super.onHiddenChanged(hidden);
	}

	/**
	 * 主页面暂停时保存设置
	 */
	@Override
	public void onPause() {
		super.onPause();
		saveSetting();
	}

	/**
	 * 主页面恢复回调
	 */
	@Override
	public void onResume() {
		super.onResume();
		// currentSetting is reloaded on every resume, so toggleSetting and saveSetting act on the
		// session's latest Setting; a null setting leaves the toggle unchanged.
		currentSetting = xcloudSession.getSetting();
		if(currentSetting != null) {
			settingToggle.setChecked(currentSetting.isAutoDownload());
		}
		// Downloads only while no avatar bitmap is held and the user is logged in.
		if (avatarBitmap == null) {
			if (xcloudSession.isLogin()) {
				downloadAvatar();
			}
		}
		updateAlbumSyncViews();
	}
}
