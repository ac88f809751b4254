/*
 * Stores the directories a user has chosen to sync, one row per user and path in t_sync_directory
 * of xcloud.db, through a writable handle opened in the constructor. insertDirectory first asks
 * hasDirectory whether the pair exists and inserts only if it does not. listDirectories reads a
 * user's rows, newest id first, and deleteDirectoriesByUser removes them all and confirms by
 * counting again. Errors are printed and mapped to -1, false or a partial list rather than thrown.
 */
package com.priviren.xcloud.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.priviren.xcloud.data.SyncDirectory;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public final class SyncDirectoryStore {
	private DatabaseHelper dbHelper;
	private SQLiteDatabase database;
	private SimpleDateFormat dateFormat;
	private boolean closed;

	/**
	 * A failed open is only printed, leaving database null for every later call.
	 */
	public SyncDirectoryStore(Context context) {
		dbHelper = new DatabaseHelper(context, "xcloud.db");
		dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		try {
			database = dbHelper.getWritableDatabase();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * @description:判断某个用户下是否已经绑定过当前目录
	 */
	private boolean hasDirectory(SyncDirectory directory) {
		if (null != directory) {
			Cursor cursor = null;
			try {
				String sql = "select count(*) from t_sync_directory where user_id=\""
						+ directory.getUserId() + "\" and sync_directory=?";

				// The user id is written into the SQL text while the path goes through a bound
				// argument, so quotes in a path cannot change the statement.
				cursor = database.rawQuery(sql,
						new String[] { String.valueOf(directory.getDirectoryPath()) });
				cursor.moveToFirst();
				long count = cursor.getLong(0);
				if (count > 0) {
					return true;
				}
			} catch (Exception e) {
				// Because a failed count reads as "already bound", insertDirectory then returns -1
				// without inserting.
				e.printStackTrace();
				// 查询失败时按已存在处理
				return true;
			} finally {
				if (cursor != null && !cursor.isClosed()) {
					cursor.close();
				}
			}
		}
		return false;
	}

	/**
	 * @description:持久化用户绑定的同步目录
	 * @return 插入记录的id。如果 id<=0则插入失败
	 */
	public long insertDirectory(SyncDirectory directory) {
		long id = -1;
		// Requires a positive user id and a non-empty path; hasDirectory runs only once those
		// pass. The result is -1 when any check fails or the insert throws, otherwise the value
		// insert returns.
		if (null != directory && directory.getUserId() > 0
				&& !TextUtils.isEmpty(directory.getDirectoryPath())
				&& !hasDirectory(directory)) {
			ContentValues value = new ContentValues();
			value.put("user_id", directory.getUserId());
			value.put("sync_directory", directory.getDirectoryPath());
			try {
				id = database.insert(
						"t_sync_directory", null, value);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return id;
	}

	/**
	 * Returns null for a non-positive user id. Otherwise it returns a list that is empty when
	 * nothing matches and holds only the rows read so far if a read fails. Rows come by id
	 * descending: ids 3, 7, 5 arrive as 7, 5, 3.
	 */
	public List listDirectories(long userId) {
		if (userId > 0) {
			Cursor cursor = null;
			List directories = new ArrayList();
			try {
				String sql = "select * from t_sync_directory where user_id = \"" + userId
						+ "\" order by id desc";

				cursor = database.rawQuery(sql, null);

				if (cursor.moveToFirst()) {
					// moveToFirst has already placed the cursor on the first row, so the loop
					// reads each row exactly once until isAfterLast.
					for (; !cursor.isAfterLast(); cursor.moveToNext()) {
						long id = cursor.getLong(cursor
								.getColumnIndex("id"));
						String directoryPath = cursor
								.getString(cursor
										.getColumnIndex("sync_directory"));
						SyncDirectory directory = new SyncDirectory();
						directory.setId(id);
						directory.setUserId(userId);
						directory.setDirectoryPath(directoryPath);
						directories.add(directory);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (cursor != null && !cursor.isClosed()) {
					cursor.close();

				}

			}
			return directories;
		}

		return null;
	}

	/**
	 * @description:根据服务号删除其对应的所有同步目录
	 * @return 删除后该用户已无同步目录时返回 true
	 */
	public boolean deleteDirectoriesByUser(long userId) {
		// Runs the delete, then counts the user's remaining rows. True means the count is zero,
		// which also holds when the user had no rows to begin with. False covers a non-positive
		// id, rows that remain, and any failure.
		if (userId > 0) {
			Cursor cursor = null;
			try {
				String sql = "delete from t_sync_directory where user_id=\"" + userId + "\"";
				String checkSql = "select count(*) from t_sync_directory where user_id=\"" + userId + "\"";
				database.execSQL(sql);
				cursor = database.rawQuery(checkSql, null);
				cursor.moveToFirst();
				long count = cursor.getLong(0);
				if(count<=0){
					return true;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}finally{
				if (cursor != null && !cursor.isClosed()) {
					cursor.close();
				}
			}
		}
		return false;
	}

	/**
	 * closed is set only after both the helper and the handle close without error, so a failed
	 * attempt can be repeated.
	 */
	public void close() {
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

}
