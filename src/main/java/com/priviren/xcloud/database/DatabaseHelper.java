/*
 * Creates the app's schema in one pass. SQLiteOpenHelper calls onCreate the first time a database
 * file of the given name is opened, and onCreate runs every CREATE statement in TABLES. The stores
 * open the helper by name and then call getWritableDatabase, which is what triggers the creation.
 * Since onCreate runs only for a new file, a table added to TABLES reaches existing installs only
 * through a VERSION bump plus matching statements in onUpgrade.
 */
package com.priviren.xcloud.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens the app's database (xcloud.db) in the app's database folder and creates the tables that
 * the DAOs and stores of this package read and write.
 */
public final class DatabaseHelper extends SQLiteOpenHelper {
    /**
     * Schema version passed to SQLiteOpenHelper; a value higher than the one stored in the file
     * makes it call onUpgrade instead of onCreate.
     */
    private static final int VERSION = 1;

    /**
     * Each statement uses IF NOT EXISTS, so running the list again on a file that already has some
     * of these tables skips them instead of failing. None refers to another table, so their order
     * does not matter. The unique user_name in t_account and t_user_avatar is what lets a
     * CONFLICT_REPLACE insert, or an update by user name, keep a single row per user.
     * t_image_cache is not here; DiskCache keeps it in a database of its own.
     */
    private static final String[] TABLES = {
        "CREATE TABLE IF NOT EXISTS t_setting(id integer primary key,photo_pass integer,only_wifi integer,"
            + "remember_login integer,observer_path varchar,charge_open_sync integer,charge_only integer,"
            + "wifi_autosync integer)",
        "CREATE TABLE IF NOT EXISTS t_account(id integer primary key autoincrement,user_id long,"
            + "user_name varchar unique,password varchar,is_guest integer,is_vip integer,last_login_time long)",
        "CREATE TABLE IF NOT EXISTS t_user_avatar(id integer primary key autoincrement,user_name varchar unique,"
            + "avatar_path varchar,avatar_md5 varchar,create_time varchar,t_last_update_time varchar)",
        "CREATE TABLE IF NOT EXISTS t_download_list(id integer primary key autoincrement,download_task_type integer,"
            + "download_dest_device_key varchar,download_file_remote_path varchar,download_file_local_path varchar,"
            + "file_name varchar,download_file_size long,downloaded_file_size long,"
            + "download_transmission_status integer,download_md5 varchar,create_time varchar,"
            + "t_last_update_time varchar)",
        "CREATE TABLE IF NOT EXISTS t_download_xcloud_share_list(id integer primary key autoincrement,"
            + "download_xcloud_share_username varchar,download_task_type integer,download_dest_device_key varchar,"
            + "download_file_remote_path varchar,download_file_local_path varchar,file_name varchar,"
            + "download_file_size long,downloaded_file_size long,download_transmission_status integer,"
            + "download_md5 varchar,create_time varchar,t_last_update_time varchar)",
        "CREATE TABLE IF NOT EXISTS t_upload_list(id integer primary key autoincrement,upload_task_type integer,"
            + "upload_dest_device_key varchar,upload_file_remote_path varchar,upload_file_local_path varchar,"
            + "file_name varchar,upload_file_size long,uploaded_file_size long,upload_transmission_status integer,"
            + "upload_md5 varchar,create_time varchar,t_last_update_time varchar)",
        "CREATE TABLE IF NOT EXISTS t_pc_device(id integer primary key autoincrement,pc_device_type integer,"
            + "pc_device_name varchar,pc_device_ip varchar,pc_device_port integer,pc_device_status varchar,"
            + "pc_device_key varchar,pc_device_identify_code varchar,pc_device_user_name varchar,"
            + "pc_device_password varchar,create_time varchar,t_last_update_time varchar)",
        "CREATE TABLE IF NOT EXISTS t_pcdevice_with_user(id integer primary key autoincrement,pc_device_key varchar,"
            + "user_name varchar,create_time varchar,t_last_update_time varchar)",
        "CREATE TABLE IF NOT EXISTS t_remote_file(id integer primary key autoincrement,remote_file_abs_path varchar,"
            + "remote_file_modify_time varchar,remote_file_name varchar,remote_file_parent_path varchar,"
            + "remote_file_size long,remote_file_type integer,remote_file_usb_key varchar,create_time varchar,"
            + "t_last_update_time varchar)",
        "CREATE TABLE IF NOT EXISTS t_remote_file_time_stamp(id integer primary key autoincrement,"
            + "remote_file_time_stamp_usb_key varchar,remote_file_time_stamp varchar)",
        "CREATE TABLE IF NOT EXISTS t_file_mapping(id integer primary key autoincrement,file_mapping_path varchar,"
            + "file_mapping_md5 varchar,file_mapping_file_size long,create_time varchar,t_last_update_time varchar)",
        "CREATE TABLE IF NOT EXISTS t_file_sync_record(id integer primary key autoincrement,file_path varchar,"
            + "file_md5 varchar,file_type integer,watched_folder varchar,device_unique_num varchar,sync_time varchar)",
        "CREATE TABLE IF NOT EXISTS t_global_data(id integer primary key autoincrement,key varchar,data_type integer,"
            + "m_str varchar,m_boolean integer,m_int integer,m_long long,m_float float,m_date varchar)",
        "CREATE TABLE IF NOT EXISTS t_sync_device(id integer primary key autoincrement,user_id long,"
            + "device_unique_num varchar)",
        "CREATE TABLE IF NOT EXISTS t_sync_directory(id integer primary key autoincrement,user_id long,"
            + "sync_directory varchar)",
        "CREATE TABLE IF NOT EXISTS t_cache_file(id integer primary key autoincrement,local_file_url varchar,"
            + "cache_file_local_AbsPath varchar,local_file_create_time varchar,local_file_update_time varchar)",
    };

    /**
     * name is the file name under the app's database folder, for example xcloud.db; the null
     * factory means the default cursor type is used.
     */
    public DatabaseHelper(Context context, String name) {
        super(context, name, null, VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs inside the transaction SQLiteOpenHelper opens for onCreate, so a failing statement
        // leaves no partial schema behind.
        for (String sql : TABLES) {
            db.execSQL(sql);
        }
    }

    /**
     * With VERSION still 1 this is not called; raising VERSION without adding statements here
     * would leave existing files without any new table.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // one version so far: nothing to move
    }
}
