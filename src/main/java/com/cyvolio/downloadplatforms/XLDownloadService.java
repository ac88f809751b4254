/*
 * Runs as a bound Android service that connects a download client to the app's manifest settings
 * and to the device's connectivity. onCreate reads the API key meta-data and the app label,
 * creates the client and binder, and registers a receiver for connectivity broadcasts. onDestroy
 * undoes this, and the other methods rely on state that onCreate sets up. The receiver classifies
 * the network as unconnected, mobile or Wi-Fi and reports only changes. Connected types go to the
 * client at once, while a disconnect is applied only after 30 quiet seconds.
 */
package com.cyvolio.downloadplatforms;

import android.app.Notification;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.cyvolio.downloadplatforms.callback.OnDownloadServiceConnListener;
import com.cyvolio.downloadplatforms.callback.OnNetWorkChangedListener;
import com.cyvolio.downloadplatforms.callback.OnRunningTasksListener;
import com.cyvolio.downloadplatforms.db.DownloadCounterDB;
import com.cyvolio.downloadplatforms.interfaces.IXLDownloadClient;
import com.cyvolio.downloadplatforms.interfaces.IXLDownloadService;
import com.cyvolio.downloadplatforms.util.ReportSingleInstance;
import com.cyvolio.downloadplatforms.util.Tools;
import com.cyvolio.downloadplatforms.util.XLUtil;

import java.util.concurrent.TimeUnit;

public class XLDownloadService extends Service implements
		IXLDownloadService {
	private static final String XUNLEI_API_KEY = "xunlei_api_key";
	static final String TAG = XLDownloadService.class.getSimpleName();
	IXLDownloadClientInner mDownloadClient;
	OnNetWorkChangedListener mOnNetWorkChangedListener;

	private String mApiKey;
	private String mAppName;
	private LocalBinder binder;

	/**
	 * network change monitor
	 */
	private NetworkMonitorReceiver mNetworkMonitorReceiver;
	private static final int ID_FOREGROUD = 0x461;

	/**
	 * Set true whenever a connected network type is applied and reset by delaySetNet. Together
	 * with mDelaySeq, it lets a pending delayed disconnect tell that it has been overtaken; both
	 * are volatile because the delay threads read them.
	 */
	volatile boolean mNetChanged = false;
	private volatile int mDelaySeq = 0;

	// 断网时延迟30秒再设置网络类型；若期间网络类型又有变化则不再设置
	final void delaySetNet(final int netWorkType) {
		// Each call takes a new sequence number, so only the latest pending disconnect can fire.
		// Example: a disconnect at 0 s gets seq 1 and another at 10 s gets seq 2; at 30 s the
		// first thread sees 1 != 2 and skips, and at 40 s the second applies the type. A
		// connection reported in between sets mNetChanged, so any thread already waiting skips.
		mNetChanged = false;
		final int seq = ++mDelaySeq;
		new Thread(new Runnable() {
			@Override
			public void run() {
				// An interrupted sleep is only printed, and the checks below still run, just
				// earlier.
				try {
					TimeUnit.MILLISECONDS.sleep(30 * 1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				if (!mNetChanged && seq == mDelaySeq) {
					mDownloadClient.setEtmNetType(netWorkType);
				}
			}
		}).start();

	}

	/**
	 * 上报首次安装
	 */
	private void firstInstallReport() {
		// The install report is sent only while the stored flag reads 0. Storing 1 before
		// reporting means later calls skip it.
		if (Tools.getPreferences(getApplicationContext(), "FIRST_START") == 0) {
			Tools.setPreferences(getApplicationContext(), "FIRST_START", 1L);
			ReportSingleInstance.getInstance(getApplicationContext())
					.reportInstall(mApiKey);
		}
	}

	private void loadAppName() {
		PackageManager pM = this.getPackageManager();
		ApplicationInfo info = this.getApplicationInfo();
		mAppName = pM.getApplicationLabel(info).toString();
		XLUtil.logDebug(TAG, "func [loadMetaData] mAppName=" + mAppName);
		if (mAppName == null) {
			throw new RuntimeException("请在Manifest.xml文件中填写'android:label'");
		}
	}

	/**
	 * 获取Manifest中xunlei_api_key的值
	 */
	private void loadMetaData() {
		mApiKey = XLUtil.getMetaData(getApplicationContext(), XUNLEI_API_KEY);
		XLUtil.logDebug(TAG, "func [loadMetaData] api_key=" + mApiKey);
		// A missing key aborts onCreate with a runtime exception, so the service cannot start
		// without it.
		if (mApiKey == null) {
			throw new RuntimeException("请在Manifest.xml文件中填写'" + XUNLEI_API_KEY + "'");
		}
	}

	public String getIMEI() {
		return XLUtil.getIMEI(XLDownloadService.this);
	}

	private int screenHeight = 0;

	public int getScreenHeight() {
		// 0 marks the size as not yet measured. The first call reads the default display's
		// metrics, and later calls return the cached value.
		if (screenHeight == 0) {
			DisplayMetrics dm = new DisplayMetrics();
			((WindowManager) getSystemService(WINDOW_SERVICE)).getDefaultDisplay().getMetrics(dm);
			screenHeight = dm.heightPixels;
		}
		return screenHeight;
	}

	private int screenWidth = 0;

	public int getScreenWidth() {
		if (screenWidth == 0) {
			DisplayMetrics dm = new DisplayMetrics();
			((WindowManager) getSystemService(WINDOW_SERVICE)).getDefaultDisplay().getMetrics(dm);
			screenWidth = dm.widthPixels;
		}
		return screenWidth;
	}

	public String getSystemInfo() {
		return XLUtil.getOSVersion();
	}

	@Override
	public IXLDownloadClient getXLDownloadClient() {
		return mDownloadClient;
	}

	@Override
	public int initDownloadServices() {
		firstInstallReport();
		// Relies on mApiKey and mAppName loaded in onCreate; the first-install check runs before
		// the client is initialised.
		return mDownloadClient.initDownloadService(mApiKey,
				getPackageName(), mAppName);
	}

	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}

	@Override
	public void onCreate() {
		// The key and app name are loaded first, so a missing key fails before the client is built
		// or the receiver is registered. The receiver registered here is the one onDestroy
		// unregisters.
		loadMetaData();
		loadAppName();
		mDownloadClient = new XLDownloadClient(this);
		binder = new LocalBinder(this);

		ReportSingleInstance.getInstance(getApplicationContext()).reportLoad();
		startNetworkMonitor();
		// Below API 18 the service is promoted to the foreground with a bare notification; newer
		// versions skip this step.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
			startForeground(ID_FOREGROUD, new Notification());
		}
		DownloadCounterDB.getInstance(this);
		XLUtil.mAPNName = XLUtil.getAPNName(getApplicationContext());
	}

	@Override
	public void onDestroy() {
		stopForeground(true);
		mDownloadClient.uninitDownloadService();
		stopNetworkMonitor();
	}

	@Override
	public void removeDownloadServiceConnListener() {
		mDownloadClient.removeDownloadServiceConnListener();
	}

	@Override
	public void setDownloadServiceListener(
			OnDownloadServiceConnListener mConnListener) {
		mDownloadClient.setDownloadServiceConnListener(mConnListener);
	}

	@Override
	public void setNetWorkChangedListener(
			OnNetWorkChangedListener mOnNetWorkChangedListener) {
		this.mOnNetWorkChangedListener = mOnNetWorkChangedListener;
	}

	@Override
	public void setOnRunningTaskListener(
			OnRunningTasksListener mOnRunningTasksListener) {
		mDownloadClient.setOnRunningTaskListener(mOnRunningTasksListener);
	}

	/**
	 * register network change monitor
	 */
	public void startNetworkMonitor() {
		NetworkMonitorReceiver.OnNetworkChangeListener listener = null;
		IntentFilter filter = null;

		mNetworkMonitorReceiver = new NetworkMonitorReceiver();
		listener = new NetworkMonitorReceiver.OnNetworkChangeListener() {
			@Override
			public void onChange(int networkType) {
				// A connected type is applied immediately and marks the network as changed, which
				// makes any pending delayed disconnect skip. An unconnected type goes through the
				// 30-second delay instead, and the app's listener is told of every change either
				// way.
				if (networkType != NetworkMonitorReceiver.NETWORK_TYPE_UNCONNECTED) {
					mNetChanged = true;
					mDownloadClient.setEtmNetType(networkType);
				} else {
					delaySetNet(networkType);
				}

				if (mOnNetWorkChangedListener != null) {
					mOnNetWorkChangedListener.onChange(networkType);
				}
			}
		};

		mNetworkMonitorReceiver.setOnNetworkChangeListener(listener);
		filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
		registerReceiver(mNetworkMonitorReceiver, filter);
	}

	/**
	 * unregister network change monitor
	 */
	public void stopNetworkMonitor() {
		// Must follow one startNetworkMonitor call, because unregistering a receiver that is not
		// registered throws IllegalArgumentException.
		unregisterReceiver(mNetworkMonitorReceiver);
	}

	/**
	 * uninit the connection from downloadservice
	 */
	@Override
	public int uninitDownloadServices() {
		return mDownloadClient.uninitDownloadService();
	}

	/**
	 * 绑定方经此取得下载服务
	 */
	public static class LocalBinder extends Binder {
		private final XLDownloadService mService;

		LocalBinder(XLDownloadService service) {
			mService = service;
		}

		public IXLDownloadService getXLDownloadService() {
			return mService;
		}
	}

	public static class NetworkMonitorReceiver extends BroadcastReceiver {

		/**
		 * 0 disconnected;
		 */
		public static final int NETWORK_TYPE_UNCONNECTED = 0;
		/**
		 * 1 2G/3G;
		 */
		public static final int NETWORK_TYPE_MOBILE = 1;
		/**
		 * 2 WIFI;
		 */
		public static final int NETWORK_TYPE_WIFI = 2;
		/**
		 * 默认值为-1;
		 */
		private int mNetworkType = -1;
		private OnNetworkChangeListener mOnNetworkChangeListener;

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent != null
					&& ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
				XLUtil.logDebug(XLDownloadService.TAG, "network change.");
				ConnectivityManager cM = (ConnectivityManager) context
						.getSystemService(Context.CONNECTIVITY_SERVICE);
				NetworkInfo netGPRS = cM
						.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
				NetworkInfo netWifi = cM
						.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
				int networkConnected = NETWORK_TYPE_UNCONNECTED;
				// Mobile is checked first, so when both mobile and Wi-Fi report connected the type
				// is mobile. The chosen type is also written to XLUtil's static fields, along with
				// the subtype for mobile or the SSID for Wi-Fi.
				if (netGPRS != null && netGPRS.isConnected()) {
					networkConnected = NETWORK_TYPE_MOBILE;
					XLUtil.NETWORKSUBTYPE = netGPRS.getSubtype();
				} else if (netWifi != null && netWifi.isConnected()) {
					networkConnected = NETWORK_TYPE_WIFI;
					XLUtil.SSID = XLUtil.getSSID(context);
				}
				XLUtil.NETWORKTYPE = networkConnected;
				XLUtil.logDebug(XLDownloadService.TAG, "networkType: "
						+ networkConnected);
				// mNetworkType starts at -1, which matches no type, so the first broadcast is
				// always reported. After that, a broadcast with the same type as before sends no
				// report and no callback.
				if (mNetworkType != networkConnected) {
					XLUtil.logDebug(XLDownloadService.TAG, "reportNetWorkType");
					ReportSingleInstance.getInstance(
							context.getApplicationContext()).reportNetWorkType(
							networkConnected);
					mNetworkType = networkConnected;
					if (mOnNetworkChangeListener != null) {
						mOnNetworkChangeListener.onChange(networkConnected);
					}
				}
			}
		}

		public void setOnNetworkChangeListener(
				OnNetworkChangeListener mOnNetworkChangeListener) {
			this.mOnNetworkChangeListener = mOnNetworkChangeListener;
		}

		public interface OnNetworkChangeListener {
			void onChange(int networkType);
		}
	}
}
