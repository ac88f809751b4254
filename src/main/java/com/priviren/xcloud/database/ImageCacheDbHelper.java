/*
 * Defines the image cache schema: onCreate creates t_image_cache with columns for each cached
 * image's path, size, last-use time and bitmap bytes.
 */
package com.priviren.xcloud.database;

import android.database.sqlite.SQLiteDatabase;

import com.priviren.xcloud.image.Logger;

public final class ImageCacheDbHelper extends AbstractDatabaseHelper {

	public ImageCacheDbHelper(String filePath) {
		super(filePath);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		Logger.debugWithTag("xCloud", "开始创建图片缓存数据库 -- ");
		// IF NOT EXISTS leaves an existing table and its rows untouched if this runs again.
		String sql = "CREATE TABLE IF NOT EXISTS t_image_cache(id integer primary key,image_cache_path varchar,iamge_cache_file_size long,image_cache_last_use_time long,iamge_cache_bitmap_data blob)";
		db.execSQL(sql);
	}

}
