/*
 * Keeps key-value settings in t_global_data of xcloud.db, one row per key, with a column for each
 * value type and a data_type code saying which one applies. save() asks findIdByKey for the row id
 * of the key and then either updates that row in place or inserts a new one, so a repeated save
 * overwrites instead of adding a row. findByKey reads a row back into a GlobalData, restoring the
 * boolean from 1 or 0, the date from its formatted string and the type from its code. Every call
 * uses the writable connection opened in the constructor.
 */
package com.priviren.xcloud.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.priviren.xcloud.data.GlobalData;
import com.priviren.xcloud.status.PreferenceValueType;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 全局配置依赖的数据库相关操作封装类，只提供查找和保存（总会覆盖），不提供删除操作。
 */
public final class GlobalDataDao {
	/**
	 * Null if opening failed; each method then catches the exception and returns -1 or null.
	 */
	private SQLiteDatabase database;
	private DatabaseHelper helper;
	private boolean closed;
	private SimpleDateFormat dateFormat;

	public GlobalDataDao(Context context) {
		helper = new DatabaseHelper(context, "xcloud.db");
		dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		try {
			database = helper.getWritableDatabase();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Saving key "x" twice, the first call inserts a row and returns its new id, say 5; the second
	 * finds 5, updates that row and returns 5 again. Returns -1 when the input is rejected, the
	 * insert fails or the update changes no row.
	 */
	public long save(GlobalData globalData) {
		long saveId = -1;
		if (globalData != null
				&& !TextUtils.isEmpty(globalData.getKey())
				&& globalData.getDataType() != null) {
			// 查询是否存在
			long id = findIdByKey(globalData);
			if (id > 0) {
				// The id is copied into the object because updateGlobalData matches the row by
				// getId() and rejects ids of zero or less.
				globalData.setId(id);
				int updateRowNum = updateGlobalData(globalData);
				if (updateRowNum > 0) {
					saveId = id;
				}
			} else {
				saveId = insertGlobalData(globalData);
			}
		}
		return saveId;
	}

	private long findIdByKey(GlobalData data) {
		if (data != null && !TextUtils.isEmpty(data.getKey())) {
			// Only the id of the first row returned is used.
			String sql = "select * from t_global_data where key=?";
			Cursor cursor = null;
			try {
				cursor = database.rawQuery(sql, new String[] { data.getKey() });
				if (cursor.moveToFirst()) {
					long id = cursor.getLong(cursor.getColumnIndex("id"));
					if (id > 0) {
						return id;
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (cursor != null && !cursor.isClosed()) {
					cursor.close();
				}
			}
		}
		return -1;
	}

	private long insertGlobalData(GlobalData globalData) {
		long newId = -1;
		if (globalData != null
				&& !TextUtils.isEmpty(globalData.getKey())
				&& globalData.getDataType() != null) {
			ContentValues values = new ContentValues();
			values.put("key", globalData.getKey());
			values.put("m_str", globalData.getStringValue());
			// SQLite stores the boolean as 1 or 0, and findByKey reads back true only for 1.
			values.put("m_boolean", globalData.getBooleanValue());
			values.put("m_int", globalData.getIntValue());
			values.put("m_long", globalData.getLongValue());
			values.put("m_float", globalData.getFloatValue());
			values.put("data_type", globalData.getDataType().getCode());
			// A missing date is stored as SQL NULL, otherwise as a string in the shared pattern.
			values.put(
					"m_date",
					globalData.getDateValue() != null ? dateFormat
							.format(globalData.getDateValue()) : null);
			try {
				newId = database.insert("t_global_data", null, values);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return newId;
	}

	private int updateGlobalData(GlobalData globalData) {
		// -1 means the input was rejected, while 0 means the update threw.
		int updateRowNum = -1;
		if (globalData != null
				&& !TextUtils.isEmpty(globalData.getKey())
				&& globalData.getId() > 0
				&& globalData.getDataType() != null) {
			ContentValues values = new ContentValues();
			// Every value column is rewritten from the object, not just the one named by
			// data_type.
			values.put("key", globalData.getKey());
			values.put("m_str", globalData.getStringValue());
			values.put("m_boolean", globalData.getBooleanValue());
			values.put("m_int", globalData.getIntValue());
			values.put("m_long", globalData.getLongValue());
			values.put("m_float", globalData.getFloatValue());
			values.put("data_type", globalData.getDataType().getCode());
			values.put(
					"m_date",
					globalData.getDateValue() != null ? dateFormat
							.format(globalData.getDateValue()) : null);
			try {
				String where = "id= ? ";
				String[] whereArgs = { String.valueOf(globalData.getId()) };
				updateRowNum = database.update("t_global_data", values, where,
						whereArgs);
			} catch (Exception e) {
				e.printStackTrace();
				updateRowNum = 0;
			}
		}
		return updateRowNum;
	}

	/**
	 * 通过key查找对应的实体
	 */
	public GlobalData findByKey(String key) {
		// Returns null for an empty key, when no row matches, or when the query fails.
		GlobalData data = null;
		if (TextUtils.isEmpty(key))
			return data;
		// Sorting by id descending picks the newest row if a key appears more than once.
		String sql = "select * from t_global_data where key=? order by id desc";
		Cursor cursor = null;
		try {
			cursor = database.rawQuery(sql, new String[] { key });
			if (cursor.moveToFirst()) {
				long id = cursor.getLong(cursor.getColumnIndex("id"));
				String dataKey = cursor.getString(cursor.getColumnIndex("key"));
				String stringValue = cursor.getString(cursor
						.getColumnIndex("m_str"));
				int boolInt = cursor.getInt(cursor.getColumnIndex("m_boolean"));
				int intValue = cursor.getInt(cursor.getColumnIndex("m_int"));
				String dateValueStr = cursor.getString(cursor
						.getColumnIndex("m_date"));
				// Any stored value other than 1, NULL included, reads as false.
				boolean booleanValue = false;
				if (boolInt == 1)
					booleanValue = true;

				long longValue = cursor.getLong(cursor.getColumnIndex("m_long"));
				float floatValue = cursor.getFloat(cursor
						.getColumnIndex("m_float"));
				int typeCode = cursor.getInt(cursor.getColumnIndex("data_type"));
				PreferenceValueType type = PreferenceValueType
						.fromCode(typeCode);
				Date dateValue = null;
				try {
					// An empty or null m_date leaves the date null, and so does a string that
					// fails to parse, after it is logged.
					if (!TextUtils.isEmpty(dateValueStr)) {
						dateValue = dateFormat.parse(dateValueStr);
					}
				} catch (ParseException e) {
					e.printStackTrace();
				}
				data = new GlobalData();
				data.setId(id);
				data.setKey(dataKey);
				data.setStringValue(stringValue);
				data.setBooleanValue(booleanValue);
				data.setIntValue(intValue);
				data.setDateValue(dateValue);
				data.setLongValue(longValue);
				data.setFloatValue(floatValue);
				data.setDataType(type);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}
		return data;
	}

	public boolean isClosed() {
		return closed;
	}
}
