/*
 * Static helpers for the SDK: log wrappers that tolerate null messages, lookups of manifest
 * meta-data and the app's version, device identifiers, network queries through
 * ConnectivityManager, WifiManager and TelephonyManager codes, directory creation, file-extension
 * parsing, average speed, and a reflection-based field dump for logs. The public static network
 * fields are plain mutable globals with no synchronization, and no method in this class writes
 * them.
 */
package com.cyvolio.downloadplatforms.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * 下载SDK的工具方法和当前网络信息
 */
public class XLUtil {

	// 当前网络类型：0 断网，1 移动网络，2 WIFI（由网络变化广播更新）
	public static int NETWORKTYPE = 0;
	// 移动网络子类型（TelephonyManager.NETWORK_TYPE_*）
	public static int NETWORKSUBTYPE = 0;
	// 当前WIFI的SSID
	public static String SSID = null;
	// 移动网络接入点名称
	public static String mAPNName = null;

	// 本SDK的渠道号，与下载引擎初始化时的一致
	private static final int PARTNER_ID = 0;

	/**
	 * Returns the simple class name, without the package, for use as a log tag.
	 */
	public static String getTagString(Class cls) {
		return cls.getSimpleName();
	}

	/**
	 * String.valueOf turns a null message into the text "null" instead of passing null on to Log.
	 */
	public static void logDebug(String tag, String msg) {
		Log.d(tag, String.valueOf(msg));
	}

	public static void logWarn(String tag, String msg) {
		Log.w(tag, String.valueOf(msg));
	}

	public static void logError(String tag, String msg) {
		Log.e(tag, String.valueOf(msg));
	}

	public static boolean isNullOrEmpty(String str) {
		return str == null || str.length() == 0;
	}

	/**
	 * 读取Manifest中application下的meta-data，不存在时为null
	 */
	public static String getMetaData(Context context, String key) {
		String value = null;
		try {
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA);
			// Also yields null when the application has no meta-data bundle at all. Only
			// NameNotFoundException is caught.
			if (info.metaData != null && info.metaData.get(key) != null) {
				// Non-string values go through String.valueOf, so an integer 5 in the manifest
				// comes back as "5".
				value = String.valueOf(info.metaData.get(key));
			}
		} catch (PackageManager.NameNotFoundException e) {
			logError("XLUtil", "getMetaData: " + e.getMessage());
		}
		return value;
	}

	/**
	 * 设备IMEI，无权限读取时为null
	 */
	public static String getIMEI(Context context) {
		String imei = null;
		try {
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			// A null TelephonyManager also gives null. Only SecurityException is caught, so any
			// other failure propagates.
			if (tm != null) {
				imei = tm.getDeviceId();
			}
		} catch (SecurityException e) {
			logWarn("XLUtil", "getIMEI: " + e.getMessage());
		}
		return imei;
	}

	/**
	 * 本设备在下载网络中的标识，取自设备的ANDROID_ID
	 */
	public static String getPeerid(Context context) {
		String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		// A null ANDROID_ID becomes an empty string; otherwise the value is upper-cased, so "9a3f"
		// becomes "9A3F".
		return androidId == null ? "" : androidId.toUpperCase();
	}

	public static int getPartnerId(Context context) {
		// The context is unused; the result is always the PARTNER_ID constant.
		return PARTNER_ID;
	}

	public static String getOSVersion() {
		return Build.VERSION.RELEASE;
	}

	/**
	 * 本应用的versionName，读取失败时为空串
	 */
	public static String getSelfAppVersion(Context context) {
		String version = "";
		try {
			PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			// A null versionName also leaves the empty string.
			if (info.versionName != null) {
				version = info.versionName;
			}
		} catch (PackageManager.NameNotFoundException e) {
			logError("XLUtil", "getSelfAppVersion: " + e.getMessage());
		}
		return version;
	}

	/**
	 * 当前秒级Unix时间
	 */
	public static long getCurrentUnixTime() {
		// Integer division truncates: 12345 ms gives 12 s.
		return System.currentTimeMillis() / 1000L;
	}

	public static boolean isNetworkOk(Context context) {
		// A null context gives false instead of throwing.
		if (context == null) {
			return false;
		}
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		// getActiveNetworkInfo can be null when there is no network; a network that is present but
		// not connected also counts as false.
		return info != null && info.isConnected();
	}

	/**
	 * 当前移动网络的接入点名称，非移动网络时为null
	 */
	public static String getAPNName(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Asks for the TYPE_MOBILE info directly, not for the active network. The result is null
		// when the manager or that info is missing.
		NetworkInfo info = cm == null ? null : cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		return info == null ? null : info.getExtraInfo();
	}

	public static String getSSID(Context context) {
		// Uses the application context to get the WifiManager. The SSID is returned exactly as
		// WifiInfo gives it, which is commonly wrapped in double quotes.
		WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		WifiInfo info = wm == null ? null : wm.getConnectionInfo();
		return info == null ? null : info.getSSID();
	}

	/**
	 * 移动网络子类型的代别：2G、3G、4G、5G，其余为 Mobile
	 */
	public static String getNetworkSubType(int subType) {
		// For example, NETWORK_TYPE_HSPAP maps to "3G" and LTE to "4G". Any code not listed,
		// including NETWORK_TYPE_UNKNOWN, falls through to "Mobile".
		switch (subType) {
		case TelephonyManager.NETWORK_TYPE_GPRS:
		case TelephonyManager.NETWORK_TYPE_EDGE:
		case TelephonyManager.NETWORK_TYPE_CDMA:
		case TelephonyManager.NETWORK_TYPE_1xRTT:
		case TelephonyManager.NETWORK_TYPE_IDEN:
			return "2G";
		case TelephonyManager.NETWORK_TYPE_UMTS:
		case TelephonyManager.NETWORK_TYPE_EVDO_0:
		case TelephonyManager.NETWORK_TYPE_EVDO_A:
		case TelephonyManager.NETWORK_TYPE_EVDO_B:
		case TelephonyManager.NETWORK_TYPE_HSDPA:
		case TelephonyManager.NETWORK_TYPE_HSUPA:
		case TelephonyManager.NETWORK_TYPE_HSPA:
		case TelephonyManager.NETWORK_TYPE_HSPAP:
		case TelephonyManager.NETWORK_TYPE_EHRPD:
			return "3G";
		case TelephonyManager.NETWORK_TYPE_LTE:
			return "4G";
		case TelephonyManager.NETWORK_TYPE_NR:
			return "5G";
		default:
			return "Mobile";
		}
	}

	/**
	 * 目录不存在时创建
	 */
	public static boolean ensureDir(String path) {
		File dir = new File(path);
		// True if the path is already a directory or mkdirs created it with its parents. False
		// when the path is an existing file or creation fails.
		return dir.isDirectory() || dir.mkdirs();
	}

	/**
	 * 文件扩展名（不含点，小写），文件名没有时取url路径的，都没有时为空串
	 */
	public static String getFileExt(String fileName, String url) {
		String ext = extOf(fileName);
		// For fileName "movie" and url "/a/b.MP4?x=1", the file name has no extension, so the url
		// is used.
		if (isNullOrEmpty(ext) && url != null) {
			String path = url;
			// Cutting the query first keeps a '/' or '.' inside the query from being taken as part
			// of the file name.
			int cut = path.indexOf('?');
			if (cut >= 0) {
				path = path.substring(0, cut);
			}
			// lastIndexOf gives -1 when there is no '/', so +1 takes the whole string. In the
			// example, "b.MP4" yields "mp4".
			ext = extOf(path.substring(path.lastIndexOf('/') + 1));
		}
		return ext;
	}

	private static String extOf(String name) {
		if (isNullOrEmpty(name)) {
			return "";
		}
		int dot = name.lastIndexOf('.');
		// The last dot is used, so "archive.tar.gz" gives "gz". A name with no dot or ending in a
		// dot gives "", and ".bashrc" gives "bashrc".
		return (dot < 0 || dot == name.length() - 1) ? "" : name.substring(dot + 1).toLowerCase();
	}

	/**
	 * 平均下载速度：大小除以用时（开始、结束时间同单位），用时为0时即为大小
	 */
	public static long getAverageDownloadSpeed(long startTime, long endTime, long fileSize) {
		long duration = endTime - startTime;
		// Integer division: 1000 over a duration of 3 gives 333. A zero or negative duration
		// returns the size unchanged.
		return duration > 0 ? fileSize / duration : fileSize;
	}

	/**
	 * 列出对象及其父类的非静态字段，用于日志
	 */
	public static String toStringByReflection(Object obj) {
		if (obj == null) {
			return "null";
		}
		// Fields are listed for the subclass first, then for each superclass up to, but not
		// including, Object.
		StringBuilder builder = new StringBuilder(obj.getClass().getSimpleName()).append('{');
		for (Class cls = obj.getClass(); cls != null && cls != Object.class; cls = cls.getSuperclass()) {
			for (Field field : cls.getDeclaredFields()) {
				if (Modifier.isStatic(field.getModifiers())) {
					continue;
				}
				try {
					// setAccessible lets private fields be read; any failure while reading writes
					// "name=?" and the loop goes on.
					field.setAccessible(true);
					// Every entry, including the last, is followed by ", ", giving for example
					// "Point{x=1, y=2, }".
					builder.append(field.getName()).append('=').append(field.get(obj)).append(", ");
				} catch (Exception e) {
					builder.append(field.getName()).append("=?, ");
				}
			}
		}
		return builder.append('}').toString();
	}
}
