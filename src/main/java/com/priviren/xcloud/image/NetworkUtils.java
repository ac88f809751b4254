package com.priviren.xcloud.image;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.os.Process;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.priviren.xcloud.AppState;
import com.priviren.xcloud.R;
import com.priviren.xcloud.data.Account;
import com.priviren.xcloud.data.DeviceIdentity;
import com.priviren.xcloud.database.AccountStore;
import com.priviren.xcloud.widget.broadcast.NetworkChangeReceiver;
import com.priviren.xcloud.widget.expand.ToastUtils;
import com.priviren.xcloud.widget.service.LocalInspectService;
import com.priviren.xcloud.widget.service.MediaPlaybackService;
import com.priviren.xcloud.widget.service.NetTransmissionService;

import java.io.File;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

/**
 * Phone-side helpers: network state, device identity, screen units, opening and sharing files,
 * media library records, app foreground state and leaving the app.
 */
public final class NetworkUtils {

	private static NetworkChangeReceiver networkReceiver;

	private static NetworkInfo activeNetwork(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		return manager == null ? null : manager.getActiveNetworkInfo();
	}

	public static boolean isNetworkAvailable(Context context) {
		NetworkInfo info = activeNetwork(context);
		return info != null && info.isConnected();
	}

	public static boolean isMobileNetwork(Context context) {
		NetworkInfo info = activeNetwork(context);
		return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_MOBILE;
	}

	/** Shows the network error toast when no network is connected; returns whether one is. */
	public static boolean checkNetwork(Context context) {
		boolean available = isNetworkAvailable(context);
		if (!available) {
			ToastUtils.showResource(R.string.common_net_error, Toast.LENGTH_SHORT);
		}
		return available;
	}

	public static void showNoNetworkPrompt(Context context, String className) {
		Logger.debugWithTag("xCloud", "no network: " + className);
		ToastUtils.showResource(R.string.no_network, Toast.LENGTH_LONG);
	}

	public static void openNetworkSettings(Context context, boolean newTask) {
		Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
		if (newTask) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		try {
			context.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			e.printStackTrace();
		}
	}

	/** Has the network change receiver hear connectivity changes for the app's whole life. */
	public static synchronized void registerNetworkListener(Context context) {
		if (networkReceiver == null) {
			networkReceiver = new NetworkChangeReceiver();
			context.getApplicationContext().registerReceiver(networkReceiver,
					new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
		}
	}

	public static String getDeviceId(Context context) {
		return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	public static String getDeviceKey(Context context) {
		return getDeviceId(context);
	}

	public static String getDeviceModel() {
		return Build.MODEL;
	}

	public static int getSdkVersion() {
		return Build.VERSION.SDK_INT;
	}

	/** The first hardware address among the network interfaces, written with colons; "" if none. */
	public static String getMacAddress() {
		try {
			List interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
			for (Iterator it = interfaces.iterator(); it.hasNext();) {
				byte[] address = ((NetworkInterface) it.next()).getHardwareAddress();
				if (address != null && address.length == 6) {
					StringBuilder sb = new StringBuilder();
					for (byte b : address) {
						sb.append(String.format(Locale.US, "%02X", b));
					}
					return formatMac(":", sb.toString());
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}

	/** The MAC's hex digits, upper case, in pairs joined by the separator: "00:11:22:AA:BB:CC". */
	public static String formatMac(String separator, String mac) {
		if (mac == null) {
			return null;
		}
		String digits = mac.replaceAll("[^0-9a-fA-F]", "").toUpperCase(Locale.US);
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < digits.length(); i += 2) {
			if (i > 0) {
				sb.append(separator);
			}
			sb.append(digits, i, Math.min(i + 2, digits.length()));
		}
		return sb.toString();
	}

	/** The phone's view of the router it is on: the gateway that the wifi's DHCP gave. */
	public static DeviceIdentity getCurrentIdentity(Context context) {
		WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		DhcpInfo dhcp = wifi == null ? null : wifi.getDhcpInfo();
		int gateway = dhcp == null ? 0 : dhcp.gateway;
		String ip = (gateway & 0xff) + "." + (gateway >> 8 & 0xff) + "." + (gateway >> 16 & 0xff) + "."
				+ (gateway >> 24 & 0xff);
		return new DeviceIdentity(ip);
	}

	public static String getLastUserName(Context context) {
		AccountStore store = null;
		try {
			store = new AccountStore(context);
			Account account = store.getLastAccount();
			return account == null ? null : account.getUsername();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			if (store != null) {
				store.close();
			}
		}
	}

	public static int dpToPx(Context context, float dp) {
		return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
				context.getResources().getDisplayMetrics()) + 0.5F);
	}

	public static int spToPx(Context context, float sp) {
		return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp,
				context.getResources().getDisplayMetrics()) + 0.5F);
	}

	public static int getScreenWidth() {
		return Resources.getSystem().getDisplayMetrics().widthPixels;
	}

	public static int getScreenHeight() {
		return Resources.getSystem().getDisplayMetrics().heightPixels;
	}

	public static void hideSoftInput(Activity activity) {
		View focus = activity.getCurrentFocus();
		if (focus != null) {
			InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
			manager.hideSoftInputFromWindow(focus.getWindowToken(), 0);
		}
	}

	/** The camera's folder, where the phone's photos are taken into. */
	public static String getStoragePath(Context context) {
		return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera")
				.getAbsolutePath();
	}

	/** The storage root that album sync reads the phone's folders from. */
	public static String getCachePath(Context context) {
		return FileUtils.getRootPath();
	}

	public static String getPathFromUri(Uri uri, Context context) {
		if (uri == null) {
			return null;
		}
		if ("file".equals(uri.getScheme())) {
			return uri.getPath();
		}
		Cursor cursor = null;
		try {
			cursor = context.getContentResolver().query(uri, new String[] { MediaStore.MediaColumns.DATA }, null, null, null);
			if (cursor != null && cursor.moveToFirst()) {
				return cursor.getString(0);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return null;
	}

	public static PackageInfo getApkInfo(Context context, String path) {
		return context.getPackageManager().getPackageArchiveInfo(path, PackageManager.GET_ACTIVITIES);
	}

	public static boolean isValidApk(Context context, String path) {
		return !TextUtils.isEmpty(path) && new File(path).isFile() && getApkInfo(context, path) != null;
	}

	/** The launcher icon of an APK file, or null when the file is no APK. */
	public static Drawable getIconDrawable(Context context, String path) {
		PackageInfo info = getApkInfo(context, path);
		if (info == null || info.applicationInfo == null) {
			return null;
		}
		ApplicationInfo app = info.applicationInfo;
		app.sourceDir = path;
		app.publicSourceDir = path;
		return app.loadIcon(context.getPackageManager());
	}

	private static void startView(Context context, String path, String type) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setDataAndType(Uri.fromFile(new File(path)), type);
		try {
			context.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			ToastUtils.showResource(R.string.system_cant_open_file_type, Toast.LENGTH_SHORT);
		}
	}

	public static void installApk(Context context, String path) {
		startView(context, path, "application/vnd.android.package-archive");
	}

	public static void openFile(Context context, String path) {
		startView(context, path, FileUtils.getMimeType(path));
	}

	public static void openVideo(Context context, String path) {
		startView(context, path, "video/*");
	}

	public static void shareFile(Context context, String path) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType(FileUtils.getMimeType(path));
		intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			context.startActivity(Intent.createChooser(intent, null).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
		} catch (ActivityNotFoundException e) {
			e.printStackTrace();
		}
	}

	/** Asks the media library to take in a new or changed file. */
	public static void scanFile(File file) {
		Context context = AppState.getInstance().getContext();
		if (context != null && file != null) {
			context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
		}
	}

	public static void scanFile(String path) {
		scanFile(new File(path));
	}

	/** Drops a gone file from the media library and from the scanned lists. */
	public static void deleteMediaRecord(String path) {
		ServiceInspector.getInstance().removeFile(path);
		Context context = AppState.getInstance().getContext();
		if (context != null) {
			try {
				context.getContentResolver().delete(MediaStore.Files.getContentUri("external"),
						MediaStore.MediaColumns.DATA + " = ?", new String[] { path });
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public static void deleteFile(String path) {
		deleteMediaRecord(path);
	}

	public static void removeFileRecord(String path) {
		deleteMediaRecord(path);
	}

	public static void notifyDeleted(String path) {
		deleteMediaRecord(path);
	}

	public static void notifyFileRemoved(String path) {
		deleteMediaRecord(path);
	}

	public static boolean isAppOnForeground(Context context) {
		if (context == null) {
			return false;
		}
		ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List processes = manager == null ? null : manager.getRunningAppProcesses();
		if (processes == null) {
			return false;
		}
		for (Iterator it = processes.iterator(); it.hasNext();) {
			ActivityManager.RunningAppProcessInfo process = (ActivityManager.RunningAppProcessInfo) it.next();
			if (process.processName.equals(context.getPackageName())) {
				return process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
			}
		}
		return false;
	}

	public static boolean isInBackground(Context context) {
		return !isAppOnForeground(context);
	}

	/**
	 * Leaves the app: the activity finishes; with stopServices the background services stop
	 * too and the process ends, else they keep running.
	 */
	public static void exitApp(Activity activity, boolean stopServices) {
		Context context = activity.getApplicationContext();
		activity.finish();
		if (stopServices) {
			context.stopService(new Intent(context, LocalInspectService.class));
			context.stopService(new Intent(context, NetTransmissionService.class));
			context.stopService(new Intent(context, MediaPlaybackService.class));
			Process.killProcess(Process.myPid());
		}
	}

	/** Logs that the app crashed and, with exit, ends the process. */
	public static void sendCrashReport(Context context, boolean exit) {
		Logger.debugWithTag("xCloud", "crash in " + context.getPackageName());
		if (exit) {
			Process.killProcess(Process.myPid());
		}
	}
}
