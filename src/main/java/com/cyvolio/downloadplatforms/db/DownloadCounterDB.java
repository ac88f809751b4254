/*
 * Keeps per-task byte counts in one SQLite table, with an integer task id and two long counts:
 * origin-resource bytes and downloaded bytes. Callers share one helper from getInstance, whose
 * constructor opens the writable database once and keeps it in mDb for every later call. Insert,
 * update and delete use mDb while holding both the instance monitor and writeLock.
 * queryDownloadInfo returns DownloadInfo objects that carry only the two counts. close shuts mDb
 * under the same locks before the helper itself closes.
 */
package com.cyvolio.downloadplatforms.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.cyvolio.downloadplatforms.entity.DownloadInfo;

import java.util.ArrayList;
import java.util.List;

public class DownloadCounterDB extends SQLiteOpenHelper {
    /**
     * Created on the first getInstance call and returned as is afterwards, so the Context passed
     * on later calls is not used.
     */
    private static DownloadCounterDB sInstance;
    
    private static final String DB_NAME = "downloadCounter";
    /**
     * Raising this number makes onUpgrade drop and recreate the table, which discards every stored
     * count.
     */
    private static final int DB_VERSION = 1;
    
    private static final String TAB_NAME = "downloadedStat";
    private static final String NAME_TASKID = "taskId";
    private static final String NAME_ORIGIN_RES_DOWNLOAD_BYTE = "originResDlBytes";
    private static final String NAME_DOWNLOADED_BYTE = "downloadedDlBytes";
    private SQLiteDatabase mDb;
    
    /**
     * A zero-length array used only as a monitor; being static, it orders writes made through any
     * instance.
     */
    private static final byte[] writeLock = new byte[0];
    
    public static DownloadCounterDB getInstance(Context ctx) {
        if ( null == sInstance ) {
            sInstance = new DownloadCounterDB(ctx, DB_NAME, null, DB_VERSION);
        }
        return sInstance;
    }
    
    private DownloadCounterDB(Context ctx, String dbName, SQLiteDatabase.CursorFactory cursorFactory, int dbVersion) {
        super(ctx, dbName, cursorFactory, dbVersion);
        // Opening here runs onCreate on first use, so the table exists before any other method
        // touches mDb.
        mDb = getWritableDatabase();
    }

    @Override
    public synchronized void close() {
        if ( mDb != null ) {
            synchronized (writeLock) {
                mDb.close();
            }
        }
        super.close();
    }
    
    public synchronized void delDownloadInfo(int taskId) {
        synchronized (writeLock) {
            // Removes every row with this task id, since nothing keeps a task to a single row.
            mDb.delete(TAB_NAME, NAME_TASKID + " = ?", new String[]{String.valueOf(taskId)});
        }
    }
    
    public synchronized void insertDownloadInfo(DownloadInfo info) {
        ContentValues values = new ContentValues();
        values.put(NAME_TASKID, info.mTaskId);
        values.put(NAME_ORIGIN_RES_DOWNLOAD_BYTE, info.mOriginResDlBytes);
        values.put(NAME_DOWNLOADED_BYTE, info.mDownloadedDlBytes);
        synchronized (writeLock) {
            // No check for an existing row: inserting twice for one task leaves two rows with the
            // same taskId.
            mDb.insert(TAB_NAME, null, values);
        }
    }
    
    @Override
    public void onCreate(SQLiteDatabase db) {
        // _id is the autoincrement key, and taskId carries no unique constraint.
        String command = "create table if not exists " + TAB_NAME + " (_id integer primary key autoincrement, " + NAME_TASKID + " integer," +
                NAME_DOWNLOADED_BYTE + " long, " + NAME_ORIGIN_RES_DOWNLOAD_BYTE + " long" + ")";
        db.execSQL(command);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Drops the old table outright, so no rows survive a version change.
        db.execSQL("drop table if exists " + TAB_NAME);
        onCreate(db);
    }
    
    public synchronized List queryDownloadInfo(int taskID) {
        List res = new ArrayList() {
            
        };
        Cursor cursor = null;
        // The projection order fixes the indexes read below: 0 is the origin-resource bytes and 1
        // is the downloaded bytes.
        cursor = mDb.query(TAB_NAME, new String[]{NAME_ORIGIN_RES_DOWNLOAD_BYTE, NAME_DOWNLOADED_BYTE}, 
                NAME_TASKID + " = ?", new String[]{String.valueOf(taskID)}, null, null, NAME_TASKID + " desc");
        if ( null != cursor ) {
            try {
                // Each matching row becomes one DownloadInfo with mTaskId left unset, and no match
                // gives an empty list.
                while ( cursor.moveToNext() ) {
                    DownloadInfo info = new DownloadInfo();
                    info.mOriginResDlBytes = cursor.getLong(0);
                    info.mDownloadedDlBytes = cursor.getLong(1);
                    res.add(info);
                }
            } catch (Exception e) {
            } finally {
                // Rows read before an exception stay in the returned list, and the cursor is
                // closed either way.
                if ( null != cursor ) {
                    cursor.close();
                }
            }
        }
        
        return res;
    }
    
    public synchronized void updateDownloadInfo(DownloadInfo info) {
        ContentValues values = new ContentValues();
        values.put(NAME_TASKID, info.mTaskId);
        values.put(NAME_ORIGIN_RES_DOWNLOAD_BYTE, info.mOriginResDlBytes);
        values.put(NAME_DOWNLOADED_BYTE, info.mDownloadedDlBytes);
        synchronized (writeLock) {
            // Rewrites every row with info.mTaskId, and writes nothing when no such row exists, so
            // the first record for a task must come from insertDownloadInfo.
            mDb.update(TAB_NAME, values, NAME_TASKID + " = ?", new String[]{String.valueOf(info.mTaskId)});
        }
    }
}
