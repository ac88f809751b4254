/*
 * Stores settings rows in t_setting of the same "xcloud.db", keyed by a positive id chosen by the
 * caller. insertSetting writes a row only when none exists for that id, updateSetting rewrites the
 * flag columns and observer path of an existing row, and getSetting maps a row back to a Setting.
 * Boolean values put into ContentValues are stored by Android's SQLite as 1 or 0, so getSetting
 * reads each flag as "equals 1". Unlike RemoteFileDao, there is no lock, and a failure to open the
 * database propagates out of the constructor.
 */
package com.priviren.xcloud.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.priviren.xcloud.data.Setting;

public final class SettingDao
{
    private DatabaseHelper dbHelper;
    
    private SQLiteDatabase database;
    
    public SettingDao(Context context)
    {
        this.dbHelper = new DatabaseHelper(context, "xcloud.db");
        this.database = this.dbHelper.getWritableDatabase();
    }
    
    /**
     * The id is a long concatenated into the SQL, so only digits and a sign can reach the query;
     * an id of 0 or less returns false without querying.
     */
    private boolean hasSetting(long id)
    {
        Cursor cursor = null;
        try
        {
            if (id > 0L)
            {
                long totalNum = 0L;
                String sql = "select count(*) from t_setting where id=" + id;
                
                cursor = this.database.rawQuery(sql, null);
                cursor.moveToFirst();
                totalNum = cursor.getLong(0);
                if (totalNum > 0L) {
                    return true;
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            // a failed query counts as an existing setting
            return true;
        }
        finally
        {
            if ((cursor != null) && (!cursor.isClosed())) {
                cursor.close();
            }
        }
        return false;
    }
    
    public final long insertSetting(Setting setting)
    {
        long insertId = -1L;
        if ((setting == null) || (setting.getId() <= 0L)) {
            return insertId;
        }
        // Because a failed check also reports a row, this path returns the id without writing;
        // changing an existing row's values needs updateSetting instead.
        if (hasSetting(setting.getId())) {
            return setting.getId();
        }
            ContentValues values = new ContentValues();
            values.put("id", Long.valueOf(setting.getId()));
            values.put("photo_pass", Boolean.valueOf(setting.isPhotoPass()));
            values.put("only_wifi", Boolean.valueOf(setting.isOnlyWifi()));
            values.put("remember_login", Boolean.valueOf(setting.isRememberLogin()));
            values.put("observer_path", setting.getObserverPath());
            values.put("charge_open_sync", Boolean.valueOf(setting.isChargeOpenSync()));
            values.put("charge_only", Boolean.valueOf(setting.isChargeOnly()));
            values.put("wifi_autosync", Boolean.valueOf(setting.isWifiAutosync()));
            // The insert is outside any try; SQLiteDatabase.insert reports a SQL failure as -1,
            // which is returned as is.
            insertId = this.database.insert("t_setting", null, values);
        return insertId;
    }
    
    /**
     * Returns null when the id is 0 or less, no row matches, column 1 of the row is null, or the
     * query fails.
     */
    public final Setting getSetting(long id)
    {
        Setting setting = null;
        if (id <= 0L) {
            return setting;
        }
        Cursor cursor = null;
        try
        {
            cursor = this.database.rawQuery("select * from t_setting where  id = ?", new String[] { String.valueOf(id) });
            // Column 1 is taken by position from "select *", so this check depends on the table's
            // column order.
            if ((cursor.moveToFirst()) && (cursor.getString(1) != null))
            {
                setting = new Setting();
                setting.setId(cursor.getLong(cursor.getColumnIndex("id")));
                int photoPass = cursor.getInt(cursor.getColumnIndex("photo_pass"));
                int onlyWifi = cursor.getInt(cursor.getColumnIndex("only_wifi"));
                int rememberLogin = cursor.getInt(cursor.getColumnIndex("remember_login"));
                int chargeOpenSync = cursor.getInt(cursor.getColumnIndex("charge_open_sync"));
                String obPath = cursor.getString(cursor.getColumnIndex("observer_path"));
                int chargeOnly = cursor.getInt(cursor.getColumnIndex("charge_only"));
                int wifiAutosync = cursor.getInt(cursor.getColumnIndex("wifi_autosync"));
                
                // Any stored value other than 1 becomes false; for example, 0 maps to false and 1
                // maps to true.
                boolean onlyWifiFlag = onlyWifi == 1;
                boolean rememberLoginFlag = rememberLogin == 1;
                boolean chargeOnlyFlag = chargeOnly == 1;
                boolean wifiAutosyncFlag = wifiAutosync == 1;
                
                boolean chargeOpenSyncFlag = chargeOpenSync == 1;
                
                setting.setPhotoPass(photoPass == 1);
                setting.setOnlyWifi(onlyWifiFlag);
                setting.setRememberLogin(rememberLoginFlag);
                setting.setObserverPath(obPath);
                setting.setChargeOpenSync(chargeOpenSyncFlag);
                setting.setChargeOnly(chargeOnlyFlag);
                setting.setWifiAutosync(wifiAutosyncFlag);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        finally
        {
            if (cursor != null) {
                cursor.close();
            }
        }
        return setting;
    }
    
    /**
     * Closes the helper and this DAO's own handle, with no guard against a second call.
     */
    public final void close()
    {
        this.dbHelper.close();
        this.database.close();
    }
    
    /**
     * Returns the setting's id when at least one row changed, and -1 for a null setting, an id of
     * 0 or less, no matching row, or an exception. The id is only used in the where clause and is
     * never rewritten.
     */
    public final long updateSetting(Setting setting)
    {
        long updateId = -1L;
        if ((setting == null) || (setting.getId() <= 0L)) {
            return updateId;
        }
        try
        {
            ContentValues values = new ContentValues();
            values.put("photo_pass", Boolean.valueOf(setting.isPhotoPass()));
            values.put("only_wifi", Boolean.valueOf(setting.isOnlyWifi()));
            values.put("remember_login", Boolean.valueOf(setting.isRememberLogin()));
            values.put("observer_path", setting.getObserverPath());
            values.put("charge_open_sync", Boolean.valueOf(setting.isChargeOpenSync()));
            values.put("charge_only", Boolean.valueOf(setting.isChargeOnly()));
            values.put("wifi_autosync", Boolean.valueOf(setting.isWifiAutosync()));
            
            int rows = this.database.update("t_setting", values, "id= ? ", new String[] { String.valueOf(setting.getId()) });
            if (rows > 0) {
                updateId = setting.getId();
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return updateId;
    }
}
