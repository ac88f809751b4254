/*
 * Keeps the binding between a user id and a sync device number in the t_sync_device table of
 * xcloud.db, through one writable handle opened in the constructor and shared by every method
 * until close. findDevice reads a user's bound device, and updateDevice rewrites a row by its id.
 * insertDevice adds a binding only after two count queries find neither this pair nor any other
 * device for the user. Most failures are printed and turned into null or -1 rather than thrown.
 */
package com.priviren.xcloud.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.priviren.xcloud.data.FileEntry;

import java.text.SimpleDateFormat;

public final class SyncDeviceStore {
	private DatabaseHelper dbHelper;
	private SQLiteDatabase database;
	private SimpleDateFormat dateFormat;
	private boolean closed;

	/**
	 * If opening the database fails, the exception is only printed and database stays null for
	 * every later call.
	 */
	public SyncDeviceStore(Context context) {
		dbHelper = new DatabaseHelper(context, "xcloud.db");
		dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		try {
			database = dbHelper.getWritableDatabase();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns null for a userId of zero or less, when no row matches, when the row's second column
	 * is null, or when the query fails. Otherwise it returns the first matching row's id and
	 * device number, with the given userId set on it.
	 */
	public FileEntry findDevice(long userId) {
		FileEntry device = null;
		if (userId > 0) {
			Cursor cursor = null;
			try {
				String sql = "select * from t_sync_device where  user_id = ?";
				cursor = database.rawQuery(sql,
						new String[] { String.valueOf(userId) });
				if (cursor.moveToFirst()) {
					if (cursor.getString(1) != null) {
						device = new FileEntry();
						device.setId(cursor.getLong(cursor
								.getColumnIndex("id")));
						device.setUserId(userId);
						device.setDeviceNumber(cursor.getString(cursor
								.getColumnIndex("device_unique_num")));
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (cursor != null) {
					cursor.close();
				}
			}
		}
		return device;
	}

	/**
	 * @description:判断某个用户是否已经绑定了当前设备
	 */
	private boolean hasDevice(FileEntry device) {
		if (null != device) {
			Cursor cursor = null;
			try {
				String sql = "select count(*) from t_sync_device where user_id=\""
						+ device.getUserId() + "\" and device_unique_num=?";
				cursor = database.rawQuery(sql,
						new String[] { String.valueOf(device.getDeviceNumber()) });
				cursor.moveToFirst();
				long count = cursor.getLong(0);
				if (count > 0) {
					return true;
				}
			} catch (Exception e) {
				// Reporting a failed count as a match makes insertDevice skip the insert and
				// return -1.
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
	 * @description:当前用户是否已经绑定过其他设备
	 */
	private boolean hasDeviceForUser(FileEntry device) {
		if (null != device) {
			Cursor cursor = null;
			try {
				// Counts the user's rows whatever their device number, so once a user has any
				// bound device, insertDevice refuses another one.
				String sql = "select count(*) from t_sync_device where user_id=\""
						+ device.getUserId() + "\"";
				cursor = database.rawQuery(sql, null);
				cursor.moveToFirst();
				long count = cursor.getLong(0);
				if (count > 0) {
					return true;
				}
			} catch (Exception e) {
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
	 * @description:持久化用户绑定的同步设备
	 * @return 插入记录的id。如果 id<=0则插入失败
	 */
	public long insertDevice(FileEntry device) {
		long id = -1;
		// The conditions short-circuit left to right, so the two count queries run only for a
		// positive user id and a non-empty device number.
		if (null != device && device.getUserId() > 0
				&& !TextUtils.isEmpty(device.getDeviceNumber())
				&& !hasDevice(device) && !hasDeviceForUser(device)) {
			ContentValues value = new ContentValues();
			value.put("user_id", device.getUserId());
			value.put("device_unique_num", device.getDeviceNumber());
			try {
				// SQLiteDatabase.insert itself returns -1 when the row cannot be written, so the
				// caller sees -1 for a rejected check, a thrown error or a failed insert alike.
				id = database.insert("t_sync_device",
						null, value);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return id;
	}

	/**
	 * Rewrites the user id and device number of the row whose id equals device.getId(). Returns
	 * that id when at least one row changed, else -1. Unlike insertDevice it runs no duplicate
	 * checks and does not catch database errors.
	 */
	public long updateDevice(FileEntry device) {
		long lock = -1;

		if (device != null && device.getUserId() > 0 && !TextUtils.isEmpty(device.getDeviceNumber())) {
			ContentValues values = new ContentValues();
			values.put("user_id", device.getUserId());
			values.put("device_unique_num", device.getDeviceNumber());

			int effect = database.update(
					"t_sync_device", values, "id= ? ",
					new String[] { String.valueOf(device.getId()) });

			if (effect > 0) {
				lock = device.getId();
			}
		}

		return lock;
	}
	/**
	 * The helper is closed before the handle. closed becomes true only when both succeed, so after
	 * a failure the next call tries again.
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

	public boolean isClosed() {
		return closed;
	}
}
