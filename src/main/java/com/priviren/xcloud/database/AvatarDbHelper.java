package com.priviren.xcloud.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.priviren.xcloud.data.UserAvatar;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Each user's avatar in t_user_avatar, one row per user name.
 */
public class AvatarDbHelper {
    private DatabaseHelper dbHelper;
    protected SQLiteDatabase database;
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    public AvatarDbHelper(Context context) {
        this.dbHelper = new DatabaseHelper(context, "xcloud.db");
        this.database = this.dbHelper.getWritableDatabase();
    }

    /**
     * The user's avatar, or null when none is stored or the query fails.
     */
    public final UserAvatar getUserAvatar(String userName) {
        return findAvatar(userName, new UserAvatar(userName));
    }

    /**
     * Fills into with the row of userName; null when there is none.
     */
    protected final <T extends UserAvatar> T findAvatar(String userName, T into) {
        Cursor cursor = null;
        try {
            cursor = this.database.rawQuery("select * from t_user_avatar where user_name=?",
                    new String[] { String.valueOf(userName) });
            if (cursor.moveToFirst()) {
                into.setId(cursor.getLong(cursor.getColumnIndex("id")));
                into.setPath(cursor.getString(cursor.getColumnIndex("avatar_path")));
                into.setMd5(cursor.getString(cursor.getColumnIndex("avatar_md5")));
                return into;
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
     * Writes the avatar's path and md5 under its user name, adding the row when there is none.
     * Returns the row id, or -1 when the write fails.
     */
    public final long updateUserAvatar(UserAvatar avatar) {
        if (avatar == null) {
            return -1L;
        }
        String now = dateFormat.format(new Date());
        ContentValues values = new ContentValues();
        values.put("avatar_path", avatar.getPath());
        values.put("avatar_md5", avatar.getMd5());
        values.put("t_last_update_time", now);
        try {
            int rows = this.database.update("t_user_avatar", values, "user_name=?",
                    new String[] { String.valueOf(avatar.getUserName()) });
            if (rows > 0) {
                UserAvatar stored = getUserAvatar(avatar.getUserName());
                return stored == null ? -1L : stored.getId();
            }
            values.put("user_name", avatar.getUserName());
            values.put("create_time", now);
            long id = this.database.insert("t_user_avatar", null, values);
            avatar.setId(id);
            return id;
        } catch (Exception e) {
            e.printStackTrace();
            return -1L;
        }
    }

    public final void close() {
        this.dbHelper.close();
    }
}
