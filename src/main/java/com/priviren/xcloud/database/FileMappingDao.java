/*
 * Stores and reads rows of t_file_mapping in xcloud.db, each linking a file path to its MD5 and
 * size. The constructor opens one writable connection through DatabaseHelper, and every later call
 * uses that connection until close(). Inserts and deletes run under a class-wide lock, and an
 * insert first checks existsByPath so that each path is stored at most once. findByMd5 turns every
 * row with a given MD5 into a FileHashRecord and parses the stored time strings back with the same
 * pattern used to write them.
 */
package com.priviren.xcloud.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.priviren.xcloud.data.FileHashRecord;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 文件路径与MD5的映射数据Dao
 */
public final class FileMappingDao {
	/**
	 * If getWritableDatabase throws in the constructor, this stays null, and each method then
	 * catches the failure and returns -1, false or an empty list.
	 */
	private SQLiteDatabase database;
	private DatabaseHelper helper;
	/**
	 * Set once close() has run, so a second call does nothing.
	 */
	private boolean closed;
	/**
	 * Times are written and parsed with this single pattern, so stored strings must keep it for
	 * findByMd5 to read them back.
	 */
	private SimpleDateFormat dateFormat;

	/**
	 * This lock is static, so it is shared by every FileMappingDao instance and not only this one.
	 */
	private static final Object LOCK = new Object();

	public FileMappingDao(Context context) {
		helper = new DatabaseHelper(context, "xcloud.db");
		dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		try {
			database = helper.getWritableDatabase();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 插入MD5与文件路径映射记录
	 */
	public long insertFileMapping(FileHashRecord record) {
		// Holding the lock across both the existence check and the insert keeps two callers from
		// each seeing a path as absent and inserting it twice.
		synchronized (LOCK) {
			long insertId = -1;
			// Returns -1 without writing when md5 or path is empty, the size is zero or negative,
			// or the path is already stored; for example, a 0-byte file is never mapped.
			if (record != null
					&& !TextUtils.isEmpty(record.getMd5())
					&& !TextUtils.isEmpty(record.getPath())
					&& record.getFileSize() > 0
					&& !existsByPath(record.getPath())) {
				ContentValues values = new ContentValues();
				values.put("file_mapping_path", record.getPath());
				values.put("file_mapping_md5", record.getMd5());
				values.put("file_mapping_file_size", record.getFileSize());
				// A new row has not been updated yet, so the same string fills both the create
				// time and the last update time.
				String currentTime = dateFormat.format(System
						.currentTimeMillis());
				values.put("create_time", currentTime);
				values.put("t_last_update_time", currentTime);
				try {
					// insert returns the new row id, or -1 on error, and that id is copied into
					// the record so the caller's object matches the row.
					insertId = database.insert("t_file_mapping", null, values);
					record.setId(insertId);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			return insertId;
		}
	}

	/**
	 * 刪除磁盘上路径对应的文件的映射关系 文件未删除
	 */
	public boolean deleteByPath(String path) {
		synchronized (LOCK) {
			// Starting at -1 means a thrown exception reports false, the same as a delete that
			// matched no rows.
			long effectNum = -1;
			try {
				String whereClause = "file_mapping_path = ?";
				String[] whereArgs = new String[] { path };
				effectNum = database.delete("t_file_mapping", whereClause,
						whereArgs);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return effectNum > 0;
		}
	}

	/**
	 * 通过文件路径判断是否已存在
	 */
	private boolean existsByPath(String path) {
		if (TextUtils.isEmpty(path))
			return false;
		Cursor cursor = null;
		String sql = "select count(*) from t_file_mapping where file_mapping_path=?";
		try {
			cursor = database.rawQuery(sql, new String[] { path });
			// count(*) always yields exactly one row, so moveToFirst lands on it; any error is
			// logged and treated as the path being absent.
			cursor.moveToFirst();
			long count = cursor.getLong(0);
			if (count > 0) {
				return true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}
		return false;
	}

	/**
	 * 通过MD5值查找对应的文件记录,可能会有多个。
	 */
	public List findByMd5(String md5) {
		// The result is never null: an empty md5, no matching row or a failure all give an empty
		// list.
		List list = new ArrayList();
		if (TextUtils.isEmpty(md5))
			return list;
		Cursor cursor = null;
		String sql = "select * from t_file_mapping where file_mapping_md5 =?";
		try {
			cursor = database.rawQuery(sql, new String[] { md5 });
			if (cursor.moveToFirst()) {
				// Column indices are looked up once before the loop, because every row has the
				// same columns.
				int idCol = cursor.getColumnIndex("id");
				int md5Col = cursor.getColumnIndex("file_mapping_md5");
				int fileCol = cursor.getColumnIndex("file_mapping_path");
				int createCol = cursor.getColumnIndex("create_time");
				int updateCol = cursor.getColumnIndex("t_last_update_time");
				int fileSizeCol = cursor
						.getColumnIndex("file_mapping_file_size");
				while (!cursor.isAfterLast()) {
					long id = cursor.getLong(idCol);
					String idMd5 = cursor.getString(md5Col);
					String filePath = cursor.getString(fileCol);
					String createTime = cursor.getString(createCol);
					Date create_time = null;
					String updateTime = cursor.getString(updateCol);
					Date update_time = null;
					long file_size = cursor.getLong(fileSizeCol);

					// If the create time fails to parse, the update time is not tried either, so
					// both dates stay null, but the record is still added.
					try {
						create_time = dateFormat.parse(createTime);
						update_time = dateFormat.parse(updateTime);
					} catch (ParseException e) {
						e.printStackTrace();
					}

					FileHashRecord record = new FileHashRecord(idMd5, filePath,
							file_size);
					record.setId(id);
					record.setCreateTime(create_time);
					record.setLastUpdateTime(update_time);
					list.add(record);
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
		return list;
	}

	/**
	 * 关闭数据库连接。
	 */
	public void close() {
		if (!closed) {
			if (helper != null) {
				helper.close();
			}
			if (database != null) {
				database.close();
			}
			closed = true;
		}
	}

}
