/*
 * Static helpers that store long values in one private SharedPreferences file. Because a missing
 * key reads as 0, a stored 0 cannot be told apart from an absent key.
 */
package com.cyvolio.downloadplatforms.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 下载SDK自己的数值配置项，存于SDK的"xl_pro"配置文件
 */
public class Tools {

	private static final String PREFERENCES_NAME = "xl_pro";

	/**
	 * 读取配置项，未保存过时为0
	 */
	public static long getPreferences(Context context, String key) {
		SharedPreferences pre = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
		return pre.getLong(key, 0L);
	}

	public static void setPreferences(Context context, String key, long value) {
		SharedPreferences.Editor editor = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).edit();
		editor.putLong(key, value);
		// commit writes synchronously and blocks the caller until the write finishes; its boolean
		// result is ignored.
		editor.commit();
	}
}
