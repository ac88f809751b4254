/*
 * Persists remote PC devices in the t_pc_device table of xcloud.db, keyed by pc_device_key. Each
 * row holds address, port, status, type, identify code, login user name and password, plus create
 * and last-update times as text. insert writes a key only once and stores the new row id back into
 * the Device. update rewrites an existing row matched by key, and findByKey rebuilds a Device from
 * a row. The writes in insert and update, and the date parsing in findByKey, run under a static
 * LOCK. Failures are printed and reported as -1, 0, false or null.
 */
package com.priviren.xcloud.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.priviren.xcloud.data.Device;
import com.priviren.xcloud.data.DeviceStatus;
import com.priviren.xcloud.data.DeviceType;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public final class PcDeviceDao {
	
	private DatabaseHelper dbHelper;
	private SQLiteDatabase database;
	private SimpleDateFormat dateFormat;
	
	/**
	 * Static, so it serializes these sections across every PcDeviceDao instance, not just within
	 * one.
	 */
	private static final Object LOCK = new Object();
	
	public PcDeviceDao(Context context) {
		dbHelper = new DatabaseHelper(context, "xcloud.db");
		dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		try {
			// If opening fails, database stays null, and each method's try block turns the
			// resulting exception into that method's failure value.
			database = dbHelper.getWritableDatabase();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 插入PC设备到t_pc_device表中，如果pc_device_key字段已存在，那么返回-1
	 * 
	 * @return 返回新记录在t_pc_device表中的rowId，如果失败则返回-1
	 */
	public final long insert(Device device) {
		synchronized (LOCK) {
			// Both name and key are required; if either is empty, the method returns -1 without
			// touching the database.
			long rowId = -1;
			if (device == null 
					|| TextUtils.isEmpty(device.getName()) 
					|| TextUtils.isEmpty(device.getKey())) {
				return rowId;
			}
			
			// The existence check and the insert run under the same lock, so two callers of this
			// method with the same key cannot both pass the check.
			if (existsByKey(device.getKey())) {
				return rowId;
			}
			
			ContentValues values = new ContentValues();
			// Type is optional: without it, the column is left out of the insert.
			if (device.getType() != null) {
				values.put("pc_device_type", device.getType().getValue());
			}
			values.put("pc_device_name", device.getName());
			values.put("pc_device_ip", device.getIp());
			values.put("pc_device_port", device.getPort());
			// The status must be non-null: this call is outside the try, so a null status throws
			// out of insert.
			values.put("pc_device_status", device.getStatus().getValue());
			values.put("pc_device_key", device.getKey());
			values.put("pc_device_identify_code", device.getIdentifyCode());
			
			String nowString = dateFormat.format(System.currentTimeMillis());
			values.put("create_time", nowString);
			values.put("t_last_update_time", nowString);
			
			values.put("pc_device_user_name", device.getUserName());
			values.put("pc_device_password", device.getPassword());
			
			try {
				rowId = database.insert("t_pc_device", null, values);
				// setId receives whatever insert returned, including -1 when SQLite reports an
				// error; a thrown exception skips it.
				device.setId(rowId);
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			return rowId;
		}
	}
	
	/**
	 * 更新t_pc_device表中IP地址、端口号、状态、名称等字段。更新的条件是pc_device_key字段值匹配。
	 * 
	 * 
	 */
	public final int update(Device device) {
		// Returns the number of rows changed, or 0 for a null device, a key with no row, or an
		// error.
		synchronized (LOCK) {
			int count = 0;
			if (device == null) {
				return count;
			}
			
			// IP, port, status and name are always written, even when null. Identify code, user
			// name and password are written only when non-null, so a null keeps the stored value.
			ContentValues values = new ContentValues();
			values.put("pc_device_ip", device.getIp());
			values.put("pc_device_port", device.getPort());
			// Like in insert, a null status throws here, because this call is outside the try.
			values.put("pc_device_status", device.getStatus().getValue());
			values.put("pc_device_name", device.getName());
			
			if (device.getIdentifyCode() != null) {
				values.put("pc_device_identify_code", device.getIdentifyCode());
			}
			
			if (device.getUserName() != null) {
				values.put("pc_device_user_name", device.getUserName());
			}
			
			if (device.getPassword() != null) {
				values.put("pc_device_password", device.getPassword());
			}
			
			// String.valueOf turns a null key into the text "null", so the update matches only a
			// row whose key is literally that text.
			String whereClause = "pc_device_key= ? ";
			String[] whereArgs = new String[] {
					String.valueOf(device.getKey())
			};
			try {
				count = database.update("t_pc_device", 
						values, whereClause, whereArgs);
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			return count;
		}
	}
	
	/**
	 * 根据pc_device_key字段值从t_pc_device表中找记录PC设备记录并返回。
	 * 
	 * @param key PC设备的唯一key，即pc_device_key字段值
	 * @return 返回一个PC设备对象，若出错或未找到则返回null
	 */
	public final Device findByKey(String key) {
		Device device = null;
		String sql = "select * from t_pc_device"
				+ " where pc_device_key =" 
				+ "?";
		
		Cursor cursor = null;
		try {
			// A null key likewise becomes the text "null" instead of causing an exception.
			cursor = database.rawQuery(sql, new String[] { String.valueOf(key) });
			// Only the first matching row is used to build the result.
			if (cursor.moveToFirst()) {
				String fieldName = "id";
				int columnIndex = cursor.getColumnIndex(fieldName);
				long id = cursor.getLong(columnIndex);
				
				fieldName = "pc_device_type";
				columnIndex = cursor.getColumnIndex(fieldName);
				int deviceTypeInteger = cursor.getInt(columnIndex);
				DeviceType deviceType = DeviceType.fromValue(deviceTypeInteger);
				
				fieldName = "pc_device_name";
				columnIndex = cursor.getColumnIndex(fieldName);
				String deviceName = cursor.getString(columnIndex);
				
				fieldName = "pc_device_ip";
				columnIndex = cursor.getColumnIndex(fieldName);
				String ipAddress = cursor.getString(columnIndex);
				
				fieldName = "pc_device_port";
				columnIndex = cursor.getColumnIndex(fieldName);
				int port = cursor.getInt(columnIndex);
				
				fieldName = "pc_device_status";
				columnIndex = cursor.getColumnIndex(fieldName);
				String statusString = cursor.getString(columnIndex);
				DeviceStatus deviceStatus = DeviceStatus.fromValue(statusString);
				
				fieldName = "pc_device_key";
				columnIndex = cursor.getColumnIndex(fieldName);
				String deviceKey = cursor.getString(columnIndex);
				
				fieldName = "pc_device_identify_code";
				columnIndex = cursor.getColumnIndex(fieldName);
				String deviceIdentifyCode = cursor.getString(columnIndex);
				
				fieldName = "pc_device_user_name";
				columnIndex = cursor.getColumnIndex(fieldName);
				String pcDeviceUser = cursor.getString(columnIndex);
				
				fieldName = "pc_device_password";
				columnIndex = cursor.getColumnIndex(fieldName);
				String pcDevicePassword = cursor.getString(columnIndex);
				
				fieldName = "create_time";
				columnIndex = cursor.getColumnIndex(fieldName);
				String createTimeString = cursor.getString(columnIndex);
				
				fieldName = "t_last_update_time";
				columnIndex = cursor.getColumnIndex(fieldName);
				String lastUpdateTimeString = cursor.getString(columnIndex);
				
				Date createTime = null;
				Date lastUpdateTime = null;
				
				// Only the parsing is under the lock, not the query. A failed create time leaves
				// the update time unparsed too, and both nulls are passed to the Device.
				try {
					synchronized (LOCK) {
						createTime = dateFormat.parse(createTimeString);
						lastUpdateTime = dateFormat.parse(lastUpdateTimeString);
					}
				} catch (ParseException e) {
					e.printStackTrace();
				}
				
				// Identify code, credentials and timestamps are set after construction, because
				// the constructor takes only name, address, port, status, key and type.
				device = new Device(deviceName, ipAddress, port, deviceStatus, deviceKey, deviceType);
				device.setId(id);
				device.setCreateTime(createTime);
				device.setLastUpdateTime(lastUpdateTime);
				device.setIdentifyCode(deviceIdentifyCode);
				device.setUserName(pcDeviceUser);
				device.setPassword(pcDevicePassword);
				
				cursor.moveToNext();
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}
		
		return device;
	}
	
	/**
	 * 根据pc_device_key字段值来判断t_pc_device表中是否存在PC设备记录
	 * 
	 * @return 如果存在返回true，否则返回false，出错也会返回false
	 */
	public final boolean existsByKey(String key) {
		// An empty key returns false without querying.
		if (TextUtils.isEmpty(key)) {
			return false;
		}

		Cursor cursor = null;
		boolean exists = false;
		
		String sql = "select count(*) from t_pc_device"
				+ " where pc_device_key=" + "?";
		try {
			cursor = database.rawQuery(sql, new String[] { key });
			// count(*) always yields one row, so moveToFirst lands on it even when the key is
			// absent.
			cursor.moveToFirst();
			long count = cursor.getLong(0);
			exists = (count > 0);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}
		return exists;
	}
	
	/**
	 * 关闭数据库连接并释放资源
	 */
	public final void close() {
		// There is no try block here: an exception from either close propagates and leaves closed
		// false.
		if (!closed) {
			if (dbHelper != null) {
				dbHelper.close();
			}
			if (database != null) {
				database.close();
			}
			closed = true;
		}
	}
	
	/**
	 * Stops a second close call from closing the helper and database again.
	 */
	private boolean closed;
	
}
