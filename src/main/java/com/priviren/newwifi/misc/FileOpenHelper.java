package com.priviren.newwifi.misc;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.text.TextUtils;

import com.priviren.xcloud.constants.AppConstants;
import com.priviren.xcloud.image.FileUtils;
import com.priviren.xcloud.status.FileCategory;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The Class FileOpenHelper
 */
public final class FileOpenHelper {

	/** The instance. */
	private static FileOpenHelper instance = null;

	/** The excluded_packages. */
	private static String[] excluded_packages = { "com.android.mms", // message
			"com.android.bluetooth" // bluetooth
	};

	/**
	 * Instantiates a new FileOpenHelper.
	 */
	private FileOpenHelper() {
	}

	/**
	 * Gets the single instance of FileOpenHelper.
	 *
	 * @return single instance of FileOpenHelper
	 */
	public static synchronized FileOpenHelper getInstance() {

		// Lazy singleton. The synchronized method keeps two threads from each creating an
		// instance.
		if (instance == null) {
			instance = new FileOpenHelper();
		}
		return instance;
	}

	/**
	 * Gets the MIME type for the file name.
	 *
	 * @param fileName the file_name
	 * @return the string
	 */
	private static String getMimeType(String fileName) {

		// Stays null for an empty name, a DOCUMENT name with no dot, or a document extension found
		// in neither extension list.
		String mimeType = null;
		if (!TextUtils.isEmpty(fileName)) {
			FileCategory category = FileCategory.fromFileName(fileName);

			switch (category) {
			case IMAGE:
				mimeType = "image/*";
				break;
			case AUDIO:
				mimeType = "audio/*";
				break;
			case VIDEO:
				mimeType = "video/*";
				break;
			case INSTALLPACKAGE:
				mimeType = "application/vnd.android.package-archive";
				break;
			case DOCUMENT:
				// The extension is the text after the last dot, lower-cased, so "Notes.TXT" is
				// matched as "txt".
				int index = fileName.lastIndexOf(".");
				if (index != -1) {
					String fileExt = fileName.substring(index + 1)
							.toLowerCase();
					if (FileCategory.containsExtension(fileExt,
							AppConstants.APPLICATION_EXTENSIONS)) {
						mimeType = "application/*";
					} else if (FileCategory.containsExtension(fileExt,
							AppConstants.TEXT_EXTENSIONS)) {
						mimeType = "text/*";
					}
				}
				break;
			default:
				// Any other category falls back to the FileUtils lookup.
				mimeType = FileUtils.getMimeType(fileName);
			}

		}
		return mimeType;
	}

	/**
	 * Determine whether the file has app can open.
	 *
	 * @param fileName the file_name
	 * @param context the context
	 * @return true, if successful
	 */
	public static boolean canOpen(String fileName, Context context) {

		boolean can = false;
		if ((context != null) && (!TextUtils.isEmpty(fileName))) {
			List list = getOpenableApps(fileName, context);

			// With no viewer found, an install package still counts as openable.
			if (list == null || list.isEmpty()) {
				can = "application/vnd.android.package-archive".equals(
						getMimeType(fileName));
			} else {
				can = true;
			}
		}
		return can;
	}

	/**
	 * Determine whether it contains the target string.
	 *
	 * @param target the target
	 * @param strs the strs
	 * @return true, if successful
	 */
	private static boolean containsString(String target, String[] strs) {

		boolean contains = false;
		if ((!TextUtils.isEmpty(target)) && (strs != null)) {
			int i = 0;

			// Exact, case-sensitive comparison that returns on the first match.
			for (int size = strs.length; i < size; ++i) {
				if (!target.equals(strs[i]))
					continue;
				return true;
			}

		}

		return contains;
	}

	/**
	 * Gets the apps which can handler the file.
	 *
	 * @param fileName the file_name
	 * @param context the context
	 * @return the openable apps
	 */
	public static List getOpenableApps(String fileName, Context context) {

		List resolveInfos = null;
		if ((context != null) && (!TextUtils.isEmpty(fileName))) {
			Intent intent = new Intent("android.intent.action.VIEW", null);
			intent.addCategory("android.intent.category.DEFAULT");
			File file = new File(fileName);
			// Only the bare name is used, so dots in directory names cannot be taken for the
			// extension.
			fileName = file.getName();
			String mimeType = getMimeType(fileName);

			if ((!TextUtils.isEmpty(mimeType)) && (!"*/*".equals(mimeType))) {
				intent.setType(mimeType);
				resolveInfos = context.getPackageManager()
						.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
				List tmpResolveInfos = new ArrayList();

				Iterator iterator = resolveInfos.iterator();

				while (iterator.hasNext()) {
					ResolveInfo sub = (ResolveInfo) iterator.next();

					// Handlers from excluded_packages are dropped, so the messaging and Bluetooth
					// packages are never offered.
					if (!containsString(sub.activityInfo.packageName,
							excluded_packages)) {
						tmpResolveInfos.add(sub);
					}
				}
				resolveInfos = tmpResolveInfos;
			}
		}
		return resolveInfos;
	}
}
