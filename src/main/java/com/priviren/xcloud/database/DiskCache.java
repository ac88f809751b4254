/*
 * Keeps picture thumbnails as PNG blobs in an SQLite table, one row per file path, with the file's
 * size and the time the row was last used. put stores a bitmap, get decodes it back and refreshes
 * the use time, remove drops one path, and clearImageCache drops the rows for files no longer on
 * disk. All methods synchronize on the instance and share one helper, so calls from several
 * threads run one after another.
 */
package com.priviren.xcloud.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.priviren.xcloud.data.ImageCache;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Thumbnails of local pictures and videos kept in t_image_cache (image_cache.db in the app's cache
 * folder), keyed by the file's path, with the file's size at the time they were made.
 */
public final class DiskCache {
    private final ImageCacheDbHelper dbHelper;

    public DiskCache(Context context) {
        // The database file sits in the app's cache folder, which the system may clear when
        // storage runs low.
        this.dbHelper = new ImageCacheDbHelper(new File(context.getCacheDir(), "image_cache.db").getAbsolutePath());
    }

    /**
     * The thumbnail of path, marked as used now; null when none is stored or it can't be read.
     */
    public final synchronized ImageCache get(String path) {
        Cursor cursor = null;
        try {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            // String.valueOf turns a null path into the text null, so a null path only finds a row
            // stored under that text.
            cursor = db.rawQuery("select iamge_cache_file_size,iamge_cache_bitmap_data from t_image_cache where image_cache_path=?",
                    new String[] { String.valueOf(path) });
            if (cursor.moveToFirst()) {
                byte[] data = cursor.getBlob(1);
                // A missing blob, or one BitmapFactory can't decode, falls through to null, and
                // the row is left as it is.
                Bitmap bitmap = data == null ? null : BitmapFactory.decodeByteArray(data, 0, data.length);
                if (bitmap != null) {
                    ImageCache cache = new ImageCache(path, bitmap, cursor.getLong(0));
                    long now = System.currentTimeMillis();
                    cache.setLastUseTime(now);
                    ContentValues values = new ContentValues();
                    values.put("image_cache_last_use_time", now);
                    // Writing the use time back on each hit keeps the stored time in step with the
                    // returned entry.
                    db.update("t_image_cache", values, "image_cache_path=?", new String[] { path });
                    return cache;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    /**
     * Stores the thumbnail as PNG in place of any earlier one of the same path. An entry without a
     * path or bitmap is ignored.
     */
    public final synchronized void put(ImageCache cache) {
        if (cache == null || cache.getPath() == null || cache.getBitmap() == null) {
            return;
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // PNG is lossless, so the quality argument of 100 has no effect on the bytes.
            cache.getBitmap().compress(Bitmap.CompressFormat.PNG, 100, out);
            ContentValues values = new ContentValues();
            values.put("image_cache_path", cache.getPath());
            values.put("iamge_cache_file_size", cache.getFileSize());
            values.put("image_cache_last_use_time", System.currentTimeMillis());
            values.put("iamge_cache_bitmap_data", out.toByteArray());
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            // Deleting by path before the insert keeps a single row per path.
            db.delete("t_image_cache", "image_cache_path=?", new String[] { cache.getPath() });
            db.insert("t_image_cache", null, values);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final synchronized void remove(String path) {
        try {
            dbHelper.getWritableDatabase().delete("t_image_cache", "image_cache_path=?",
                    new String[] { String.valueOf(path) });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Drops the thumbnails whose file is gone. False when the cache can't be read.
     */
    public final synchronized boolean clearImageCache() {
        Cursor cursor = null;
        try {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            // Paths are collected first and deleted only after the scan, so rows are not removed
            // from under the open cursor.
            List<String> gone = new ArrayList<String>();
            cursor = db.rawQuery("select image_cache_path from t_image_cache", null);
            while (cursor.moveToNext()) {
                String path = cursor.getString(0);
                if (path == null || !new File(path).exists()) {
                    gone.add(path);
                }
            }
            for (String path : gone) {
                // A column = ? test never matches null, so rows with no path need the is null
                // form.
                if (path == null) {
                    db.delete("t_image_cache", "image_cache_path is null", null);
                } else {
                    db.delete("t_image_cache", "image_cache_path=?", new String[] { path });
                }
            }
            // True even when no row was removed.
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    public final synchronized void close() {
        dbHelper.close();
    }
}
