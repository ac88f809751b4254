/*
 * Stores and reads cache records in the t_cache_file table of xcloud.db, each mapping a local file
 * URL to its cache file path, with create and update times kept as text. The constructor opens one
 * writable database that every method then uses until close. insert refuses a URL that already has
 * a row, so through this class each URL gets at most one record. findByLocalUrl rebuilds a
 * CacheEntry from the most recently updated row. Errors are printed and turned into -1, false or
 * null instead of being thrown.
 */
package com.priviren.xcloud.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.priviren.xcloud.data.CacheEntry;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public final class CacheFileDao {

	private DatabaseHelper dbHelper;
	private SQLiteDatabase database;
	
	/**
	 * Per-instance formatter; the text insert writes with it must match the pattern findByLocalUrl
	 * parses with.
	 */
	private SimpleDateFormat dateFormat;
	
	public CacheFileDao(Context context) {
		dbHelper = new DatabaseHelper(context, "xcloud.db");
		dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		// If opening fails, database stays null; each later call then hits an exception inside its
		// try block and returns its failure value.
		try {
			database = dbHelper.getWritableDatabase();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Returns the new row id, or -1 when the entry or either path is empty, the URL already has a
	 * row, the existence check fails, or the insert fails.
	 */
	public final long insert(CacheEntry entry) {
		long rowId = -1;
		if (entry == null || TextUtils.isEmpty(entry.getLocalFileUrl()) || TextUtils.isEmpty(entry.getCacheFilePath())) {
			return rowId;
		}
		
		if (existsByLocalUrl(entry.getLocalFileUrl())) {
			return rowId;
		}
		
		ContentValues values = new ContentValues();
		values.put("local_file_url", entry.getLocalFileUrl());
		values.put("cache_file_local_AbsPath", entry.getCacheFilePath());
		
		String now = dateFormat.format(System.currentTimeMillis());
		// Create and update times start equal.
		values.put("local_file_create_time", now);
		values.put("local_file_update_time", now);
		
		try {
			rowId = database.insert("t_cache_file", null, values);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return rowId;
	}
	
	public final boolean deleteByLocalUrl(String localUrl) {
		if (TextUtils.isEmpty(localUrl)) {
			return false;
		}
		
		long count = -1;
		try {
			String table = "t_cache_file";
			String whereClause = "local_file_url = ?";
			String[] whereArgs = new String[] {
				localUrl
			};
			count = database.delete(table, whereClause, whereArgs);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// count stays -1 on an exception, so false covers both no matching row and an error.
		return count > 0;
	}
	
	public final boolean deleteAll() {
		long count = -1;
		try {
			count = database.delete("t_cache_file", null, null);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// An empty table also gives false, the same as an error.
		return count > 0;
	}
	
	/**
	 * Returns null for an empty URL, no match or a query error. If the create time fails to parse,
	 * the update time is not parsed either; both stay null, but the entry is still returned.
	 */
	public final CacheEntry findByLocalUrl(String localUrl) {
		if (TextUtils.isEmpty(localUrl)) {
			return null;
		}
		
		CacheEntry entry = null;
		
		String sql = "select * from t_cache_file"
				+ " where local_file_url = ?"
				+ " order by local_file_update_time"
				+ " desc";
		Cursor cursor = null;
		try {
			cursor = database.rawQuery(sql, new String[] { localUrl });
			// Only the first row is read; the descending order by update time makes it the newest.
			if (cursor.moveToFirst()) {
				String fieldName = "id";
				int columnIndex = cursor.getColumnIndex(fieldName);
				long id = cursor.getLong(columnIndex);
				
				fieldName = "local_file_url";
				columnIndex = cursor.getColumnIndex(fieldName);
				String localFileUrl = cursor.getString(columnIndex);
				
				fieldName = "cache_file_local_AbsPath";
				columnIndex = cursor.getColumnIndex(fieldName);
				String cacheFileAbsPath = cursor.getString(columnIndex);
				
				fieldName = "local_file_create_time";
				columnIndex = cursor.getColumnIndex(fieldName);
				String localFileCreateTimeString = cursor.getString(columnIndex);
				
				fieldName = "local_file_update_time";
				columnIndex = cursor.getColumnIndex(fieldName);
				String localFileUpdateTimeString = cursor.getString(columnIndex);
				
				Date localFileCreateTime = null;
				Date localFileUpdateTime = null;
				try {
					localFileCreateTime = dateFormat.parse(localFileCreateTimeString);
					localFileUpdateTime = dateFormat.parse(localFileUpdateTimeString);
				} catch (ParseException e) {
					e.printStackTrace();
				}
				
				entry = new CacheEntry(localFileUrl, cacheFileAbsPath, localFileUpdateTime);
				entry.setCreateTime(localFileCreateTime);
				entry.setId(id);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}
		
		return entry;
	}
	
	private boolean existsByLocalUrl(String localFileUrl) {
		if (TextUtils.isEmpty(localFileUrl)) {
			return false;
		}
		
		Cursor cursor = null;
		boolean exists = false;
		
		String sql = "select count(*) from t_cache_file"
				+ " where local_file_url=?";
		try {
			cursor = database.rawQuery(sql, new String[] { localFileUrl });
			// count(*) always yields one row, so moveToFirst lands on it even when nothing
			// matches.
			cursor.moveToFirst();
			long count = cursor.getLong(0);
			exists = (count > 0);
		} catch (Exception e) {
			e.printStackTrace();
			// a failed lookup counts as an existing entry
			exists = true;
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}
		
		return exists;
	}
	
	/**
	 * Closes the helper, then the database. If either throws, closed stays false, so a later call
	 * tries again.
	 */
	public final void close() {
		if (!closed) {
			try {
				if (dbHelper != null) {
					dbHelper.close();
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
	
	/**
	 * Set only after a close finishes without an exception.
	 */
	private boolean closed;
	
}
