/*
 * Records which files have been synced, as rows of t_file_sync_record in xcloud.db holding path,
 * MD5, category code, watched folder, device number and sync time. One constructor opens a
 * writable connection and the other, marked only by an extra byte argument, a readable one; the
 * chosen connection stays in the database field for all calls until close(). insertSyncRecord
 * checks a record and stamps it with the current time. The two finders return rows newest first,
 * filtered by device and category and, in one of them, by folder, and turn each row into a
 * FileSyncRecord.
 */
package com.priviren.xcloud.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.priviren.xcloud.data.FileSyncRecord;
import com.priviren.xcloud.status.FileCategory;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 文件备份到云端的记录DAO
 */
public final class FileSyncRecordDao {
	/**
	 * If opening fails in a constructor, this stays null; each method then catches the exception
	 * and returns -1 or an empty list.
	 */
	private SQLiteDatabase database;
	private DatabaseHelper helper;
	private boolean closed;
	/**
	 * sync_time is written and parsed with this fixed-width, year-first pattern, so sorting the
	 * stored text by "order by sync_time desc" gives the same order as the times themselves.
	 */
	private SimpleDateFormat dateFormat;

	public FileSyncRecordDao(Context context) {
		helper = new DatabaseHelper(context, "xcloud.db");
		dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		try {
			database = helper.getWritableDatabase();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 以只读方式打开数据库，第二个参数仅用于区分构造方法
	 */
	public FileSyncRecordDao(Context context, byte readable) {
		helper = new DatabaseHelper(context, "xcloud.db");
		dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		try {
			// The value of the byte argument is never read; only its presence selects this
			// read-only path.
			database = helper.getReadableDatabase();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Synchronized on this instance only, so inserts are ordered within one DAO object but not
	 * across separate instances opened on the same file.
	 */
	public synchronized long insertSyncRecord(FileSyncRecord syncRecord) {
		long insertId = -1;
		// Returns -1 without touching the database when the record is null or any of path, MD5,
		// watched folder or device number is empty.
		if (syncRecord != null
				&& isFileSyncRecordValid(syncRecord)) {
			ContentValues values = new ContentValues();
			values.put("file_path", syncRecord.getFilePath());
			values.put("file_md5", syncRecord.getFileMD5());
			// The file type is not checked by isFileSyncRecordValid, so callers must set it; this
			// call sits outside the try block.
			values.put("file_type", syncRecord.getFileType().getCode());
			values.put("watched_folder", syncRecord.getWatchedFolder());
			values.put("device_unique_num", syncRecord.getDeviceUniqueNum());
			// sync_time is the moment of insertion, not a time taken from the record.
			String currentTime = dateFormat.format(System.currentTimeMillis());
			values.put("sync_time", currentTime);
			try {
				insertId = database.insert("t_file_sync_record", null, values);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return insertId;
	}

	/**
	 * 通过设备号和文件分类查找已同步的文件
	 */
	public List findByDeviceAndType(String deviceUniqueNum,
			FileCategory category) {
		// Returns null, not an empty list, when the device number is empty or the category is
		// null; past this check the result is never null.
		List records = null;
		if (TextUtils.isEmpty(deviceUniqueNum) || category == null)
			return records;
		records = new ArrayList();
		// Because rows are sorted newest first, the first element of the returned list is the most
		// recent sync.
		String sql = "select * from t_file_sync_record where device_unique_num = ? and file_type = \""
				+ category.getCode() + "\" order by sync_time desc";
		Cursor cursor = null;
		try {
			cursor = database.rawQuery(sql, new String[] { deviceUniqueNum });
			if (cursor.moveToFirst()) {
				int idIndex = cursor.getColumnIndex("id");
				int filePathIndex = cursor.getColumnIndex("file_path");
				int fileMd5Index = cursor.getColumnIndex("file_md5");
				int fileTypeCodeIndex = cursor.getColumnIndex("file_type");
				int watchedFolderIndex = cursor
						.getColumnIndex("watched_folder");
				int deviceNumIndex = cursor.getColumnIndex("device_unique_num");
				int syncTimeIndex = cursor.getColumnIndex("sync_time");
				while (!cursor.isAfterLast()) {
					long id = cursor.getLong(idIndex);
					String filePath = cursor.getString(filePathIndex);
					String fileMd5 = cursor.getString(fileMd5Index);
					// file_type holds the category's integer code, which FileCategory.fromCode
					// turns back into a category.
					int fileTypeCode = cursor.getInt(fileTypeCodeIndex);
					String watchedFolder = cursor
							.getString(watchedFolderIndex);
					String deviceNum = cursor.getString(deviceNumIndex);
					String syncTime = cursor.getString(syncTimeIndex);
					Date syncTimeDate = null;
					// An unparsable sync_time leaves the record's sync time null instead of
					// dropping the record.
					try {
						syncTimeDate = dateFormat.parse(syncTime);
					} catch (ParseException e) {
						e.printStackTrace();
					}
					FileCategory fileCategory = FileCategory
							.fromCode(fileTypeCode);

					FileSyncRecord fileSyncRecord = new FileSyncRecord();
					fileSyncRecord.setId(id);
					fileSyncRecord.setFilePath(filePath);
					fileSyncRecord.setFileMD5(fileMd5);
					fileSyncRecord.setFileType(fileCategory);
					fileSyncRecord.setWatchedFolder(watchedFolder);
					fileSyncRecord.setDeviceUniqueNum(deviceNum);
					fileSyncRecord.setSyncTime(syncTimeDate);

					records.add(fileSyncRecord);
					cursor.moveToNext();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}
		return records;
	}

	/**
	 * 通过备份目录，设备号和文件分类查找已同步的文件
	 */
	public List findByFolderDeviceAndType(String path, String deviceUniqueNum,
			FileCategory category) {
		// Same null-versus-empty rule as findByDeviceAndType, with the folder path also required.
		List records = null;
		if (TextUtils.isEmpty(path) || TextUtils.isEmpty(deviceUniqueNum)
				|| category == null)
			return records;
		records = new ArrayList();
		String sql = "select * from t_file_sync_record where watched_folder = ? and device_unique_num = ? and file_type = \""
				+ category.getCode() + "\" order by sync_time desc";
		Cursor cursor = null;
		try {
			// The bind order must match the placeholders: watched folder first, then device
			// number.
			cursor = database.rawQuery(sql, new String[] { path,
					deviceUniqueNum });
			if (cursor.moveToFirst()) {
				int idIndex = cursor.getColumnIndex("id");
				int filePathIndex = cursor.getColumnIndex("file_path");
				int fileMd5Index = cursor.getColumnIndex("file_md5");
				int fileTypeCodeIndex = cursor.getColumnIndex("file_type");
				int watchedFolderIndex = cursor
						.getColumnIndex("watched_folder");
				int deviceNumIndex = cursor.getColumnIndex("device_unique_num");
				int syncTimeIndex = cursor.getColumnIndex("sync_time");
				while (!cursor.isAfterLast()) {
					long id = cursor.getLong(idIndex);
					String filePath = cursor.getString(filePathIndex);
					String fileMd5 = cursor.getString(fileMd5Index);
					int fileTypeCode = cursor.getInt(fileTypeCodeIndex);
					String watchedFolder = cursor
							.getString(watchedFolderIndex);
					String deviceNum = cursor.getString(deviceNumIndex);
					String syncTime = cursor.getString(syncTimeIndex);
					Date syncTimeDate = null;
					try {
						syncTimeDate = dateFormat.parse(syncTime);
					} catch (ParseException e) {
						e.printStackTrace();
					}
					FileCategory fileCategory = FileCategory
							.fromCode(fileTypeCode);

					FileSyncRecord fileSyncRecord = new FileSyncRecord();
					fileSyncRecord.setId(id);
					fileSyncRecord.setFilePath(filePath);
					fileSyncRecord.setFileMD5(fileMd5);
					fileSyncRecord.setFileType(fileCategory);
					fileSyncRecord.setWatchedFolder(watchedFolder);
					fileSyncRecord.setDeviceUniqueNum(deviceNum);
					fileSyncRecord.setSyncTime(syncTimeDate);

					records.add(fileSyncRecord);
					cursor.moveToNext();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}
		return records;
	}

	/**
	 * 同步文件记录是否合法
	 */
	private boolean isFileSyncRecordValid(FileSyncRecord syncRecord) {
		// All four strings must be non-empty for a record to be inserted.
		return !TextUtils.isEmpty(syncRecord.getFilePath())
				&& !TextUtils.isEmpty(syncRecord.getFileMD5())
				&& !TextUtils.isEmpty(syncRecord.getWatchedFolder())
				&& !TextUtils.isEmpty(syncRecord.getDeviceUniqueNum());
	}

	public void close() {
		if (!closed) {
			// If closing throws, closed stays false, so a later call tries to close again.
			try {
				if (helper != null) {
					helper.close();
				}
				if (database != null) {
					database.close();
				}
				closed = true;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
