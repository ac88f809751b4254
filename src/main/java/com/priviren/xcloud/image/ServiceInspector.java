/*
 * Reads the media library's external image, video and audio tables into lists of LocalFile, and
 * works out folder and per-month groupings from those lists when asked. A scan replaces one or all
 * of the three volatile lists, then tells every registered StatusListener. Only scanAll reports
 * allScan true, with category NONE. The list getters return the live lists. The folder, month and
 * music-file queries work on a copy taken under the list's own lock, which removeFile also holds
 * while removing. hasChanged stands apart from the lists: it compares a cheap
 * count-and-newest-date signature with the one the previous call stored for that category.
 */
package com.priviren.xcloud.image;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.priviren.xcloud.callback.StatusListener;
import com.priviren.xcloud.data.LocalFile;
import com.priviren.xcloud.data.LocalMediaFolder;
import com.priviren.xcloud.data.LocalMonthMedia;
import com.priviren.xcloud.status.FileCategory;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps what the media library holds of the phone's images, videos and songs, as local files,
 * their folders and their months, and tells the status listeners when a scan is done.
 */
public final class ServiceInspector {

	/**
	 * Created lazily by getInstance. The static scan entry point goes through it too, so every
	 * scan fills the same lists.
	 */
	private static ServiceInspector instance;

	/** Per category, the count and newest date the media library showed at the last look. */
	private static final Map lastSignatures = new HashMap();

	/**
	 * Guarded by locking this list itself. notifyListeners copies it first, so a listener may add
	 * or remove listeners from inside onStatus.
	 */
	private final List listeners = new ArrayList();

	/** Null until a scan of that category reads the media library. */
	private volatile List imageList;
	private volatile List videoList;
	private volatile List audioList;

	private ServiceInspector() {
	}

	public static synchronized ServiceInspector getInstance() {
		if (instance == null) {
			instance = new ServiceInspector();
		}
		return instance;
	}

	public void addListener(StatusListener listener) {
		synchronized (listeners) {
			// A null listener is ignored, and a listener already present is not added again, so
			// each one hears each scan once.
			if (listener != null && !listeners.contains(listener)) {
				listeners.add(listener);
			}
		}
	}

	/**
	 * Another name for addListener; both reach the same list.
	 */
	public void addStatusListener(StatusListener listener) {
		addListener(listener);
	}

	public void removeListener(StatusListener listener) {
		synchronized (listeners) {
			listeners.remove(listener);
		}
	}

	public void removeStatusListener(StatusListener listener) {
		removeListener(listener);
	}

	private void notifyListeners(boolean allScan, FileCategory category) {
		List copy;
		synchronized (listeners) {
			copy = new ArrayList(listeners);
		}
		// Callbacks run on the thread that called the scan, after the lock is released.
		for (Iterator it = copy.iterator(); it.hasNext();) {
			((StatusListener) it.next()).onStatus(allScan, category);
		}
	}

	/** Scans one category, or all of them when category is null or not a media one. */
	public static void scan(Context context, FileCategory category) {
		ServiceInspector inspector = getInstance();
		if (category == FileCategory.IMAGE) {
			inspector.scanImages(context);
		} else if (category == FileCategory.VIDEO) {
			inspector.scanVideos(context);
		} else if (category == FileCategory.AUDIO) {
			inspector.scanAudios(context);
		} else {
			inspector.scanAll(context);
		}
	}

	public void scanAll(Context context) {
		// All three lists are replaced before the single notification. If a query fails, its list
		// goes back to null, so needsScan stays true.
		imageList = query(context, FileCategory.IMAGE);
		videoList = query(context, FileCategory.VIDEO);
		audioList = query(context, FileCategory.AUDIO);
		notifyListeners(true, FileCategory.NONE);
	}

	public void scanImages(Context context) {
		imageList = query(context, FileCategory.IMAGE);
		notifyListeners(false, FileCategory.IMAGE);
	}

	public void scanVideos(Context context) {
		videoList = query(context, FileCategory.VIDEO);
		notifyListeners(false, FileCategory.VIDEO);
	}

	public void scanAudios(Context context) {
		audioList = query(context, FileCategory.AUDIO);
		notifyListeners(false, FileCategory.AUDIO);
	}

	private static Uri contentUri(FileCategory category) {
		// Any category other than VIDEO or AUDIO reads the images table; hasChanged relies on this
		// as well.
		switch (category) {
		case VIDEO:
			return MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
		case AUDIO:
			return MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
		default:
			return MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
		}
	}

	/** The category's files that exist, are not hidden and not empty, newest first. */
	private static List query(Context context, FileCategory category) {
		List files = new ArrayList();
		Cursor cursor = null;
		try {
			// The query's date_modified DESC order is the newest-first order the lists keep. Only
			// the path and the modification time are read.
			cursor = context.getContentResolver().query(contentUri(category), new String[] { "_data", "date_modified" },
					null, null, "date_modified DESC");
			while (cursor != null && cursor.moveToNext()) {
				String path = cursor.getString(0);
				if (path == null) {
					continue;
				}
				File file = new File(path);
				// Rows whose file is missing, is a directory, is hidden or has zero length are
				// skipped, so the list can be shorter than the cursor.
				if (file.isFile() && !file.isHidden() && file.length() > 0L) {
					LocalFile localFile = new LocalFile(file);
					// The library keeps date_modified in seconds.
					localFile.setDate(new Date(cursor.getLong(1) * 1000L));
					files.add(localFile);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Any failure yields null for the whole category rather than a partial list, and the
			// scan methods store that null as it is.
			return null;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return files;
	}

	/**
	 * True when the category's count or newest date in the media library differs from the last
	 * look (the first look counts as a change).
	 */
	public static boolean hasChanged(Context context, FileCategory category) {
		String signature = null;
		Cursor cursor = null;
		try {
			cursor = context.getContentResolver().query(contentUri(category),
					new String[] { "date_modified" }, null, null, "date_modified DESC");
			if (cursor != null) {
				// The signature is the row count and the newest date_modified. For example, 3 rows
				// whose newest value is 500 give "3:500", and an empty table gives "0:0".
				signature = cursor.getCount() + ":" + (cursor.moveToFirst() ? cursor.getLong(0) : 0L);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		synchronized (lastSignatures) {
			boolean changed = !lastSignatures.containsKey(category)
					|| !equal(lastSignatures.get(category), signature);
			// The signature is stored whatever the result, so a second call with nothing changed
			// returns false. After a failed query the stored value is null.
			lastSignatures.put(category, signature);
			return changed;
		}
	}

	private static boolean equal(Object a, Object b) {
		// Null-safe equality, so a null signature from a failed query can be compared with the
		// stored one.
		return a == null ? b == null : a.equals(b);
	}

	/** True while the image, video or song list has never been scanned. */
	public boolean needsScan() {
		// Any list still null, whether never scanned or left null by a failed query, makes this
		// true.
		return imageList == null || videoList == null || audioList == null;
	}

	public boolean needsRescan() {
		return needsScan();
	}

	public List getImageList() {
		return imageList;
	}

	public List getVideoList() {
		return videoList;
	}

	public List getAudioList() {
		return audioList;
	}

	/** Drops a deleted file from the lists. */
	public void removeFile(String path) {
		// The path is tried against all three lists, so the caller need not say which category the
		// file belonged to.
		removeFrom(imageList, path);
		removeFrom(videoList, path);
		removeFrom(audioList, path);
	}

	private static void removeFrom(List list, String path) {
		if (list == null || path == null) {
			return;
		}
		// Locks on the list itself, the same monitor snapshot uses, so copying and removing cannot
		// interleave.
		synchronized (list) {
			for (Iterator it = list.iterator(); it.hasNext();) {
				// Matches on the absolute path, so the caller's path must be absolute. Every entry
				// with that path is removed.
				if (path.equals(((LocalFile) it.next()).getFile().getAbsolutePath())) {
					it.remove();
				}
			}
		}
	}

	private static List snapshot(List list) {
		if (list == null) {
			// An unscanned list gives the grouping methods an empty result rather than null.
			return new ArrayList();
		}
		synchronized (list) {
			return new ArrayList(list);
		}
	}

	/** The folders that hold the list's files, in the order first met, each showing its newest file. */
	private static List folders(List list) {
		Map folders = new LinkedHashMap();
		// Iterates a copy, so the live list may change meanwhile.
		for (Iterator it = snapshot(list).iterator(); it.hasNext();) {
			File file = ((LocalFile) it.next()).getFile();
			File dir = file.getParentFile();
			if (dir == null) {
				continue;
			}
			LocalMediaFolder folder = (LocalMediaFolder) folders.get(dir.getAbsolutePath());
			if (folder == null) {
				folder = new LocalMediaFolder();
				folder.setFile(dir);
				folder.setFolderName(dir.getName());
				// Only the first file met in a folder sets the thumbnail. Because the lists are
				// kept newest first, that file is the folder's newest.
				folder.setThumbnailPath(file.getAbsolutePath());
				folders.put(dir.getAbsolutePath(), folder);
			}
			// For example, a/1.jpg, b/2.jpg and a/3.jpg give folder a (2 files, thumbnail a/1.jpg)
			// and then folder b (1 file).
			folder.setFileNum(folder.getFileNum() + 1);
		}
		return new ArrayList(folders.values());
	}

	public List getImageFolders() {
		return folders(imageList);
	}

	/**
	 * getFolders and getLocalFolders both give the image folders.
	 */
	public List getFolders() {
		return getImageFolders();
	}

	public List getLocalFolders() {
		return getImageFolders();
	}

	public List getVideoFolders() {
		return folders(videoList);
	}

	public List getMusicFolders() {
		return folders(audioList);
	}

	private static List inFolder(List list, String folderPath) {
		List result = new ArrayList();
		for (Iterator it = snapshot(list).iterator(); it.hasNext();) {
			LocalFile localFile = (LocalFile) it.next();
			File dir = localFile.getFile().getParentFile();
			// A null folderPath matches every file. A file without a parent never matches a
			// non-null path.
			if (folderPath == null || (dir != null && folderPath.equals(dir.getAbsolutePath()))) {
				result.add(localFile);
			}
		}
		return result;
	}

	public List getMusicFiles(String folderPath) {
		return inFolder(audioList, folderPath);
	}

	/** The folder's files grouped by the month ("yyyy-MM") they were last changed in, newest month first. */
	private static Map byMonth(List list, String folderPath) {
		List files = inFolder(list, folderPath);
		// Sorts by the file's lastModified on disk, not by the library date stored in LocalFile.
		// The comparator returns 1 when a is older, so newer files come first, and it compares
		// rather than subtracts longs to avoid overflow.
		Collections.sort(files, new Comparator() {
			public int compare(Object a, Object b) {
				long x = ((LocalFile) a).getFile().lastModified();
				long y = ((LocalFile) b).getFile().lastModified();
				return x < y ? 1 : (x == y ? 0 : -1);
			}
		});
		// Uses the default time zone and locale. The formatter is built per call because
		// SimpleDateFormat instances are not thread-safe.
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM");
		Map months = new LinkedHashMap();
		for (Iterator it = files.iterator(); it.hasNext();) {
			LocalFile localFile = (LocalFile) it.next();
			Date date = new Date(localFile.getFile().lastModified());
			String key = format.format(date);
			LocalMonthMedia month = (LocalMonthMedia) months.get(key);
			if (month == null) {
				month = new LocalMonthMedia();
				month.setMonth(key);
				// The month's createDate comes from its first file, which is its newest.
				month.setCreateDate(date);
				month.setLocalFileList(new ArrayList());
				months.put(key, month);
			}
			month.getLocalFileList().add(localFile);
			// For example, files changed in two months of one year give two entries, with the
			// later month's key first in the LinkedHashMap.
			month.setCount(month.getLocalFileList().size());
		}
		return months;
	}

	public Map getMonthMediaMap(String folderPath) {
		return byMonth(imageList, folderPath);
	}

	public Map getVideosByMonth(String folderPath) {
		return byMonth(videoList, folderPath);
	}
}
