/*
 * Manages t_pcdevice_with_user, which links a cloud account user name to a PC device key, and
 * reads the bound devices back from t_pc_device. insertBinding adds a pair only when existsBinding
 * reports it absent. updateTime refreshes the pair's last-update time only when it exists.
 * listByUser follows the bindings through a subquery to build Device objects. No method takes a
 * lock. Errors are printed and mapped to -1, 0, false or an empty list.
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
import com.priviren.xcloud.data.PcDeviceUser;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 
 * 管理t_pcdevice_with_user表的数据访问对象
 * 
 *
 */
public final class PcDeviceUserDao {
	
	private DatabaseHelper dbHelper;
	private SQLiteDatabase database;
	
	private SimpleDateFormat dateFormat;
	
	public PcDeviceUserDao(Context context) {
		dbHelper = new DatabaseHelper(context, "xcloud.db");
		dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		try {
			// If opening fails, database stays null, and the try blocks turn each later access
			// into that method's failure value.
			database = dbHelper.getWritableDatabase();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 将某个云端账户和远程桌面建立绑定关系插入t_pcdevice_with_user表中
	 * 
	 * @return 返回所插入绑定记录的主键值，若插入失败（由于关系已存在）返回-1
	 */
	public final long insertBinding(PcDeviceUser pcDeviceUser) {
		// Also returns -1 for a null binding, an empty key or user name, or an insert error.
		long rowId = -1;
		
		if (pcDeviceUser == null) {
			return rowId;
		}
		
		String pcDeviceKey = pcDeviceUser.getPcDeviceKey();
		String userName = pcDeviceUser.getUserName();
		
		if (TextUtils.isEmpty(pcDeviceKey) || TextUtils.isEmpty(userName)) {
			return rowId;
		}
		
		boolean bindExists = existsBinding(pcDeviceKey, userName);
		if (bindExists) {
			return rowId;
		}
		
		ContentValues values = new ContentValues();
		values.put("pc_device_key", pcDeviceKey);
		values.put("user_name", userName);
		
		String nowString = dateFormat.format(System.currentTimeMillis());
		// Only create_time is written when the binding is created.
		values.put("create_time", nowString);
		try {
			rowId = database.insert("t_pcdevice_with_user", null, values);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return rowId;
	}
	
	/**
	 * 查询某个云端账户（通过账户名来标识）下的远程桌面列表。
	 * 
	 * @param userName 某个云端账户在本地登录时所使用的用户名
	 * @return 该云端账户下的远程桌面列表，若没有远程桌面或查询错误，返回空的列表
	 */
	public final List<Device> listByUser(String userName) {
		List<Device> result = new ArrayList<Device>();
		
		// The IN subquery selects devices by key, so each device row appears once in the result,
		// however many bindings point to it.
		String sql = "select * from t_pc_device"
				+ " where pc_device_key in("
				+ "select pc_device_key from "
				+ "t_pcdevice_with_user"
				+ " where user_name=?)";
		
		Cursor cursor = null;
		try {
			// A null user name becomes the text "null", which matches only a binding stored with
			// that literal name.
			cursor = database.rawQuery(sql, new String[] { String.valueOf(userName) });
			if (cursor.moveToFirst()) {
				// Walks every row until the cursor passes the last one, adding one Device per row.
				while (!cursor.isAfterLast()) {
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
					DeviceStatus status = DeviceStatus.fromValue(statusString);
					
					fieldName = "pc_device_key";
					columnIndex = cursor.getColumnIndex(fieldName);
					String deviceKey = cursor.getString(columnIndex);
					
					fieldName = "pc_device_identify_code";
					columnIndex = cursor.getColumnIndex(fieldName);
					String deviceIdentifyCode = cursor.getString(columnIndex);
					
					fieldName = "create_time";
					columnIndex = cursor.getColumnIndex(fieldName);
					String createTimeString = cursor.getString(columnIndex);
					
					fieldName = "t_last_update_time";
					columnIndex = cursor.getColumnIndex(fieldName);
					String lastUpdateTimeString = cursor.getString(columnIndex);
					
					Date createTime = null;
					Date lastUpdateTime = null;
					// A null update time is skipped rather than parsed. A parse failure on the
					// create time leaves both dates null for this device only, and the loop
					// continues.
					try {
						createTime = dateFormat.parse(createTimeString);
						if (lastUpdateTimeString != null) {
							lastUpdateTime = dateFormat.parse(lastUpdateTimeString);
						}
					} catch (ParseException e) {
						e.printStackTrace();
					}
					
					// Unlike PcDeviceDao.findByKey, no user name or password is set on these
					// devices.
					Device device = new Device(deviceName, ipAddress, port, status, deviceKey, deviceType);
					device.setId(id);
					device.setCreateTime(createTime);
					device.setLastUpdateTime(lastUpdateTime);
					device.setIdentifyCode(deviceIdentifyCode);
					
					result.add(device);
					
					cursor.moveToNext();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} 
		finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}
		
		return result;
	}
	
	/**
	 * pcDeviceUser must be non-null, because it is used before any check. The result is 0 when the
	 * binding is missing, either value is empty, or the update fails.
	 */
	public final int updateTime(PcDeviceUser pcDeviceUser) {
		int count = 0;
		String pcDeviceKey = pcDeviceUser.getPcDeviceKey();
		String userName = pcDeviceUser.getUserName();
		
		boolean bindExists = existsBinding(pcDeviceKey, userName);
		if (bindExists) {
			
			// 更新到上次更新时间字段
			String nowString = dateFormat.format(System.currentTimeMillis());
			
			ContentValues values = new ContentValues();
			values.put("t_last_update_time", nowString);
			
			// Both the key and the user name must match, so only that one binding row changes.
			String whereClause = "pc_device_key= ? "
					+ "and user_name= ? ";
			String[] whereArgs = new String[] {
					pcDeviceKey, userName
			};
			try {
				count = database.update("t_pcdevice_with_user", 
						values, whereClause, whereArgs);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return count;
	}
	
	/**
	 * 判断某个云端帐号（通过帐号名来标识）与某个远程桌面（通过PC设备表的pc_device_key字段值来标识）
	 * 之间的绑定关系是否存在
	 * 
	 * @return 若绑定关系存在返回true，否则返回false
	 */
	public final boolean existsBinding(String pcDeviceKey, String userName) {
		// An empty key or user name returns false without a query; a query error also gives false.
		if (TextUtils.isEmpty(pcDeviceKey) || TextUtils.isEmpty(userName)) {
			return false;
		}
		
		boolean exists = false;
		Cursor cursor = null;
		
		String sql = "select count(*) from t_pcdevice_with_user"
				+ " where pc_device_key=?"
				+ " and user_name=?";
		try {
			cursor = database.rawQuery(sql, new String[] { pcDeviceKey, userName });
			// count(*) always yields one row, so moveToFirst lands on it even when there is no
			// binding.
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
	 * There is no try block here: an exception from either close propagates and leaves closed
	 * false.
	 */
	public final void close() {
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
