/*
 * Coordinates uploads, downloads, the heartbeat and storage sync with connection and network
 * events. onCreate builds the managers and three database helpers, then registers this service for
 * network type, setting, connection, context-attach and mount-status callbacks. onDestroy removes
 * each registration, stops auto-connect, starts ServiceStopThread and closes the databases. Start
 * intents carry numeric action strings that start or stop these managers or a retrying
 * auto-connect timer. The callbacks pause, resume or fail transfers as the connection, network
 * type, wifi-only setting or mount status changes.
 */
package com.priviren.xcloud.widget.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.priviren.xcloud.AppState;
import com.priviren.xcloud.R;
import com.priviren.xcloud.callback.AttachCallback;
import com.priviren.xcloud.callback.DataReceiveListener;
import com.priviren.xcloud.callback.DeviceStateListener;
import com.priviren.xcloud.callback.PairListener;
import com.priviren.xcloud.callback.ParsedCallback;
import com.priviren.xcloud.transfer.HeartbeatManager;
import com.priviren.xcloud.transfer.StorageStatusMonitor;
import com.priviren.xcloud.transfer.SyncManager;
import com.priviren.xcloud.transfer.TransferManager;
import com.priviren.xcloud.transfer.TransferManager2;
import com.priviren.xcloud.correspondence.CloudConnectionHelper;
import com.priviren.xcloud.correspondence.LocalFileServer;
import com.priviren.xcloud.data.Device;
import com.priviren.xcloud.data.Setting;
import com.priviren.xcloud.database.AccountStore;
import com.priviren.xcloud.database.SettingDao;
import com.priviren.xcloud.database.SyncDeviceStore;
import com.priviren.xcloud.image.Logger;
import com.priviren.xcloud.image.NetworkUtil;
import com.priviren.xcloud.image.NotificationUtil;
import com.priviren.xcloud.status.MountStatus;
import com.priviren.xcloud.status.NetworkType;
import com.priviren.xcloud.status.TaskType;

import java.io.IOException;
import java.util.Timer;

public class NetTransmissionService extends Service
	implements DeviceStateListener, AttachCallback, ParsedCallback, PairListener, DataReceiveListener {
    /**
     * Captured once when the class loads, so AppState.getInstance must already return the live
     * instance by then.
     */
    final static AppState appInstance = AppState.getInstance();
    
    TransferManager2 downloadTask;
    TransferManager uploadTask;
    HeartbeatManager shareTask;
    AccountStore accountStore;
    SettingDao connectionManager;
    
    private StorageStatusMonitor connectionHelper;
	private SyncManager mountHandler;
    
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		
		this.shareTask = new HeartbeatManager(getApplicationContext());
		this.uploadTask = new TransferManager(getApplicationContext());
		this.downloadTask = new TransferManager2(getApplicationContext());
		this.connectionHelper = StorageStatusMonitor.getInstance();
		this.mountHandler = SyncManager.getInstance();
		this.accountStore = new AccountStore(getApplicationContext());
		this.connectionManager = new SettingDao(getApplicationContext());
		this.notifier = new SyncDeviceStore(getApplicationContext());
		
		// listen for network changing.
		NetworkUtil.addListener((ParsedCallback) this);

		// register wifi properties / basic settings change listener.
		appInstance.addSettingListener((DataReceiveListener) this);

		// register connection status listener.
		appInstance.prependConnectionListener((DeviceStateListener) this);

		appInstance.addContextListener((AttachCallback) this);

		appInstance.addStatusListener((PairListener) this);
	}

	@Override
	public void onDestroy() {
		NetworkUtil.removeListener((ParsedCallback) this);
		appInstance.removeSettingListener((DataReceiveListener) this);
		appInstance.removeConnectionListener((DeviceStateListener) this);
		appInstance.removeContextListener((AttachCallback) this);
		appInstance.removeStatusListener((PairListener) this);
		
		// The auto-connect timer is cancelled first, so retries end with the service.
		stopAutoConnect();
		
		new ServiceStopThread(this).start();
		
		// 关闭数据库
		if (accountStore != null) {
			accountStore.close();
		}
		if (connectionManager != null) {
			connectionManager.close();
		}
		if (notifier != null) {
			notifier.close();
		}
		
		// Called last, after every listener is removed and each database closed.
		super.onDestroy();
	}
	
    /**
     * Each action string maps to one call; an unknown or missing action does nothing, and a null
     * intent is ignored.
     */
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);

        if (intent != null) {
        	String action = intent.getAction();
			if ("1".equals(action)) {
				this.uploadTask.start();
			} else if ("2".equals(action)) {
				this.downloadTask.startTransfer();
			} else if ("3".equals(action)) {
				this.uploadTask.stop();
			} else if ("4".equals(action)) {
				this.downloadTask.stopTransfer();
			} else if ("5".equals(action)) {
				this.shareTask.startHeartbeat();
			} else if ("6".equals(action)) {
				this.shareTask.stopHeartbeat();
			} else if ("7".equals(action)) {
				this.shareTask.interruptHeartbeat();
			} else if ("8".equals(action)) {
				// Schedules RetryConnectTask at once and then every autoConnectInterval
				// milliseconds; while autoConnecting is true a repeated request is ignored, so
				// only one timer runs.
				if (autoConnecting == false) {
					if (autoConnectTimer != null) {
						autoConnectTimer.cancel();
					}
					Logger.debugWithTag("xCloud", "后台自动连接任务启动");
					autoConnectTimer = new Timer();
					autoConnecting = true;
					autoConnectTimer.schedule(new RetryConnectTask(this),
							0, autoConnectInterval);
				}
			} else if ("9".equals(action)) {
				stopAutoConnect();
			} else if ("10".equals(action)) {
				try {
					LocalFileServer.getInstance().b();
				} catch (IOException e) {
					e.printStackTrace();
				}
			} else if ("11".equals(action)) {
				LocalFileServer.getInstance().c();
			} else if ("12".equals(action)) {
				this.connectionHelper.interruptWorker();
			} else if ("13".equals(action)) {
				this.mountHandler.interruptSync();
			}
        }
    }

    /**
     * Applies the wifi-only setting to the current network. Wifi-only away from wifi stops both
     * transfer managers. Wifi-only on wifi, or wifi-only off on any network, starts them. With
     * wifi-only off and no network, nothing changes. Example: wifi-only on a mobile network stops
     * both, and the same setting after moving to wifi starts both.
     */
    @Override
    public final void onDataReceived(Setting basicSettings) {
		if (basicSettings != null) {
			if (basicSettings.isWifiOnly() && appInstance.getNetworkType() != NetworkType.NETWORK_TYPE_WIFI) {
				this.uploadTask.stop();
				this.downloadTask.stopTransfer();
			} else if (!basicSettings.isWifiOnly() && appInstance.getNetworkType() != NetworkType.NETWORK_TYPE_NONE) {
				this.uploadTask.start();
				this.downloadTask.startTransfer();
			} else if (basicSettings.isWifiOnly() && appInstance.getNetworkType() == NetworkType.NETWORK_TYPE_WIFI) {
				this.uploadTask.start();
				this.downloadTask.startTransfer();
			}
		}
	}

	/**
	 * The storage monitor starts on every connection event. Notification 9 is shown only when auto
	 * notify is on and a pending list exists, with its flag argument true only on disconnect;
	 * onDismiss cancels the same id. A different device id than the recorded previous device
	 * pauses uploads and clears downloads.
	 */
	@Override
	public final void onDeviceState(Device device, boolean isConnected) {
		this.connectionHelper.start();
		try {
			if (appInstance.isAutoNotifyWhenConnected() && appInstance.hasPendingList()) {
    			if (isConnected) {
    				NotificationUtil.showNotification(getApplicationContext(), getString(R.string.app_name), 
							getApplicationContext().getString(R.string.notification_connected, device.getName()),
							9, false, R.drawable.icon_notification);
    			} else {
    				NotificationUtil.showNotification(getApplicationContext(), getString(R.string.app_name), 
 							getApplicationContext().getString(R.string.notification_connected, device.getName()),
 							9, true, R.drawable.icon_notification);
    			}
    		}
			if (appInstance.isAutoShowReconnectDialog()) {
				CloudConnectionHelper.refreshUi();
			}
			// 首次连接不暂停
			if (appInstance.getPreConnectedDevice() != null) {
				if (!device.getDeviceId().equals(appInstance.getPreConnectedDevice().getDeviceId())) {
					// 如果是重新连接并且不是首次连接，则暂停传输任务
					TransferManager.pauseAllTasks();
					TransferManager2.clearTasks(false);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Any network type change stops uploads and downloads and interrupts the heartbeat, whatever
	 * the new type; the inner catch lets a heartbeat failure pass once the transfers are stopped.
	 */
	@Override
	public final void onParsed(NetworkType newType) {
		try {
			if (this.uploadTask != null) {
				this.uploadTask.stop();
			}
			if (this.downloadTask != null)
				this.downloadTask.stopTransfer();
			try {
				this.shareTask.interruptHeartbeat();
			} catch (Exception e) {
				e.printStackTrace();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private SyncDeviceStore notifier;
	
	/**
	 * Leaving to STATUS_NOT_MOUNT from any state but STATUS_INIT_AND_CHECKING stops sync when
	 * initialized, persists uploads and fails downloads. Reaching STATUS_MOUNTED starts sync when
	 * initialized and requeues and resumes both task kinds and their services. Example:
	 * STATUS_INIT_AND_CHECKING to STATUS_NOT_MOUNT changes nothing.
	 */
	@Override
	public final void onChanged(MountStatus oldStatus, MountStatus newStatus) {
		if (oldStatus != MountStatus.STATUS_INIT_AND_CHECKING
				&& newStatus == MountStatus.STATUS_NOT_MOUNT) // 连接断开
		{
			if (appInstance.isInitialized()) {
				this.mountHandler.stop();
			}
			TransferManager.persistAllTasks(getApplicationContext());
			TransferManager2.failAllTasks();
		} else if (newStatus == MountStatus.STATUS_MOUNTED) {
			if (appInstance.isInitialized()) {
				this.mountHandler.start(getApplicationContext());
			}
			TransferManager.requeueAllTasks();
			TransferManager.startTransferService(getApplicationContext());
			TransferManager2.resumeAllTasks();
			TransferManager2.startTransmissionService(getApplicationContext());

		}
	}
	
	/**
	 * On disconnect, stops the storage monitor, cancels notification 9 when auto notify is on,
	 * stops uploads and stops the share-download tasks; exceptions are printed and swallowed.
	 */
	@Override
	public final void onDismiss() {
		this.connectionHelper.stop();
		try {
			if (appInstance.isAutoNotifyWhenConnected()) {
				NotificationUtil.cancelNotification(getApplicationContext(), 9);
			}
			this.uploadTask.stop();
			TransferManager2.stopOfType(TaskType.TASK_XCLOUD_SHARE_DOWNLOAD, false);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private Timer autoConnectTimer;
	/**
	 * Set only by action 8 in onStart and cleared only by stopAutoConnect.
	 */
	private volatile boolean autoConnecting = false;
	private int autoConnectInterval = 60 * 1000;

	/**
	 * Does nothing when auto-connect is not running, so onDestroy and action 9 can both call it.
	 */
	final synchronized void stopAutoConnect() {
		if (autoConnecting && autoConnectTimer != null) {
			Logger.debugWithTag("xCloud", "后台自动连接任务停止");
			autoConnectTimer.cancel();
			autoConnecting = false;
		}
	}
	
	/**
	 * Initialization for the attached context runs on a new ServiceInitThread; this returns
	 * without waiting for it.
	 */
	@Override
	public final void onAttach(final Context context) {
		new ServiceInitThread(this, context).start();
	}
}
