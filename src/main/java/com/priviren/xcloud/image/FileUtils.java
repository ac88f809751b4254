package com.priviren.xcloud.image;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import com.priviren.xcloud.AppState;
import com.priviren.xcloud.constants.AppConstants;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Locale;

/**
 * File, path and size helpers: the external storage root, path forms, names, sizes and copies.
 */
public final class FileUtils {

	private static final String[] SIZE_UNITS = { "B", "KB", "MB", "GB", "TB" };

	/** Characters that a file or folder name may not hold. */
	private static final String INVALID_NAME_CHARS = "\\/:*?\"<>|";

	public static String getRootPath() {
		return Environment.getExternalStorageDirectory().getAbsolutePath();
	}

	public static String getStoragePath() {
		return getRootPath();
	}

	public static String getStorageRoot() {
		return getRootPath();
	}

	public static String getSdcardPath() {
		return getRootPath();
	}

	public static String getRootDir() {
		return getRootPath();
	}

	public static String getCacheRoot() {
		return getRootPath();
	}

	public static boolean isExternalStorageReady() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	public static boolean isStorageReady() {
		return isExternalStorageReady();
	}

	public static boolean isSdCardAvailable() {
		return isExternalStorageReady();
	}

	public static boolean isReady() {
		return isExternalStorageReady();
	}

	public static boolean isNetworkAvailable() {
		Context context = AppState.getInstance().getContext();
		if (context == null) {
			return false;
		}
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/** Free bytes on the external storage, 0 when it is not mounted. */
	public static long getAvailableSize() {
		if (!isExternalStorageReady()) {
			return 0L;
		}
		StatFs stat = new StatFs(getRootPath());
		return stat.getAvailableBlocksLong() * stat.getBlockSizeLong();
	}

	public static boolean hasEnoughSpace(long size) {
		return getAvailableSize() > size;
	}

	public static boolean checkFileSize(long size) {
		return hasEnoughSpace(size);
	}

	/** The folder a download goes to: the given one, else the download folder under the root. */
	public static String buildDownloadDir(String saveDir) {
		if (TextUtils.isEmpty(saveDir)) {
			return getRootPath() + AppConstants.DOWNLOAD_FOLDER;
		}
		return saveDir;
	}

	/** Makes sure the storage root is there before a transfer writes into it. */
	public static void prepareTransfer() {
		File root = new File(getRootPath());
		if (!root.exists()) {
			root.mkdirs();
		}
	}

	/**
	 * Size text with the given number of decimals, in the largest 1024-step unit under which the
	 * value stays at least 1: 1536 with 1 decimal gives "1.5KB". Bytes show no decimals.
	 */
	public static String formatSize(long size, int decimals) {
		if (size < 1024L) {
			return Math.max(size, 0L) + SIZE_UNITS[0];
		}
		double value = size;
		int unit = 0;
		while (value >= 1024.0 && unit < SIZE_UNITS.length - 1) {
			value /= 1024.0;
			unit++;
		}
		return String.format(Locale.US, "%." + Math.max(decimals, 0) + "f", value) + SIZE_UNITS[unit];
	}

	public static String formatFileSize(long size, int decimals) {
		return formatSize(size, decimals);
	}

	public static String formatSpeed(long bytes, int decimals) {
		return formatSize(bytes, decimals);
	}

	/** Writes every '/' or '\' of the path as the given separator and folds repeated ones. */
	public static String formatPath(String path, String separator) {
		if (path == null) {
			return null;
		}
		StringBuilder sb = new StringBuilder(path.length());
		boolean lastWasSeparator = false;
		for (int i = 0; i < path.length(); i++) {
			char c = path.charAt(i);
			if (c == '/' || c == '\\') {
				if (!lastWasSeparator) {
					sb.append(separator);
				}
				lastWasSeparator = true;
			} else {
				sb.append(c);
				lastWasSeparator = false;
			}
		}
		return sb.toString();
	}

	/** formatPath, then without a trailing separator unless the path is the root itself. */
	public static String normalizePath(String path, String separator) {
		String result = formatPath(path, separator);
		if (result != null && result.length() > separator.length() && result.endsWith(separator)) {
			result = result.substring(0, result.length() - separator.length());
		}
		return result;
	}

	public static String normalizePath(String path) {
		return normalizePath(path, File.separator);
	}

	public static String canonicalPath(String path) {
		return normalizePath(path, "/");
	}

	/** The path with the suffix on its end, added only when it is not there yet. */
	public static String joinPath(String path, String suffix) {
		if (path == null) {
			return suffix;
		}
		return path.endsWith(suffix) ? path : path + suffix;
	}

	private static int lastSeparator(String path) {
		return Math.max(path.lastIndexOf('/'), path.lastIndexOf('\\'));
	}

	/** The last part of the path; a trailing separator is not a part. */
	public static String getFileName(String path) {
		if (path == null) {
			return null;
		}
		String trimmed = path;
		while (trimmed.length() > 1 && (trimmed.endsWith("/") || trimmed.endsWith("\\"))) {
			trimmed = trimmed.substring(0, trimmed.length() - 1);
		}
		return trimmed.substring(lastSeparator(trimmed) + 1);
	}

	/** Everything before the last part; "/" for a part right under the root, "" for a bare name. */
	public static String getParentPath(String path) {
		if (path == null) {
			return null;
		}
		String trimmed = path;
		while (trimmed.length() > 1 && (trimmed.endsWith("/") || trimmed.endsWith("\\"))) {
			trimmed = trimmed.substring(0, trimmed.length() - 1);
		}
		int index = lastSeparator(trimmed);
		if (index < 0) {
			return "";
		}
		if (index == 0) {
			return trimmed.substring(0, 1);
		}
		return trimmed.substring(0, index);
	}

	public static String getDirectory(String path) {
		return getParentPath(path);
	}

	/** A name is valid when it is not blank, holds none of \ / : * ? " < > | and is not "." or "..". */
	public static boolean isValidFileName(String name) {
		if (name == null || name.trim().length() == 0 || ".".equals(name) || "..".equals(name)) {
			return false;
		}
		for (int i = 0; i < name.length(); i++) {
			char c = name.charAt(i);
			if (c < 0x20 || INVALID_NAME_CHARS.indexOf(c) >= 0) {
				return false;
			}
		}
		return true;
	}

	public static String getMimeType(String fileName) {
		String type = null;
		if (fileName != null) {
			int index = fileName.lastIndexOf('.');
			if (index >= 0) {
				type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(
						fileName.substring(index + 1).toLowerCase(Locale.US));
			}
		}
		return type == null ? "*/*" : type;
	}

	public static String getMimeType(File file) {
		return getMimeType(file == null ? null : file.getName());
	}

	/**
	 * Copies source to dest, making dest's folder. An existing dest is replaced only when
	 * overwrite is set; otherwise it counts as done.
	 */
	public static boolean copyFile(String source, String dest, boolean overwrite) {
		if (TextUtils.isEmpty(source) || TextUtils.isEmpty(dest)) {
			return false;
		}
		File in = new File(source);
		File out = new File(dest);
		if (!in.isFile()) {
			return false;
		}
		if (out.exists() && !overwrite) {
			return true;
		}
		File parent = out.getParentFile();
		if (parent != null && !parent.exists()) {
			parent.mkdirs();
		}
		InputStream is = null;
		OutputStream os = null;
		try {
			is = new FileInputStream(in);
			os = new FileOutputStream(out);
			byte[] buf = new byte[8192];
			int count;
			while ((count = is.read(buf)) > 0) {
				os.write(buf, 0, count);
			}
			return true;
		} catch (IOException e) {
			e.printStackTrace();
			out.delete();
			return false;
		} finally {
			close(is);
			close(os);
		}
	}

	public static boolean deleteFile(String path) {
		if (TextUtils.isEmpty(path)) {
			return false;
		}
		File file = new File(path);
		return file.exists() && file.delete();
	}

	/** Deletes the folder and all it holds. */
	public static boolean deleteDir(String path) {
		return !TextUtils.isEmpty(path) && deleteRecursively(new File(path));
	}

	/** Deletes everything inside the folder, keeping the folder. */
	public static boolean deleteFiles(String path) {
		if (TextUtils.isEmpty(path)) {
			return false;
		}
		File[] children = new File(path).listFiles();
		if (children == null) {
			return false;
		}
		boolean result = true;
		for (File child : children) {
			result &= deleteRecursively(child);
		}
		return result;
	}

	private static boolean deleteRecursively(File file) {
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				deleteRecursively(child);
			}
		}
		return file.delete();
	}

	/** Makes the folder that the file path lies in. */
	public static void ensureDirectory(String filePath) {
		File parent = new File(filePath).getParentFile();
		if (parent != null && !parent.exists()) {
			parent.mkdirs();
		}
	}

	public static byte[] readBytes(String path) {
		File file = new File(path);
		byte[] data = new byte[(int) file.length()];
		InputStream is = null;
		try {
			is = new FileInputStream(file);
			int offset = 0;
			int count;
			while (offset < data.length && (count = is.read(data, offset, data.length - offset)) > 0) {
				offset += count;
			}
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		} finally {
			close(is);
		}
		return data;
	}

	public static boolean writeBytes(String path, byte[] data) {
		ensureDirectory(path);
		OutputStream os = null;
		try {
			os = new FileOutputStream(path);
			os.write(data);
			return true;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		} finally {
			close(os);
		}
	}

	private static void close(java.io.Closeable closeable) {
		if (closeable != null) {
			try {
				closeable.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
}
