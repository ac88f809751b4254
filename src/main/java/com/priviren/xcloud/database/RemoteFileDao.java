/*
 * Keeps a local SQLite index of remote files keyed by a remote id (stored in the usb_key columns)
 * plus an absolute path, and one timestamp string per remote id. The constructor opens the shared
 * "xcloud.db" through DatabaseHelper; if that fails, database stays null, and each method's
 * database call then throws inside its own try and is caught. Writes take the static LOCK, while
 * the public read methods do not. Paths are normalized with FileUtils.normalizePath and "/" before
 * they are stored or matched. Errors are printed, and callers get -1, 0, false, "" or an empty
 * list instead.
 */
package com.priviren.xcloud.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.priviren.xcloud.data.RemoteFile;
import com.priviren.xcloud.image.FileUtils;
import com.priviren.xcloud.status.FileType;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public final class RemoteFileDao
{
    /**
     * Static, so writers in separate instances over the same file are serialized; saveTimeStamp
     * and insertRemoteFile also run their existence checks under it, making check-then-write
     * atomic against other locked writers.
     */
    private static final Object LOCK = new Object();
    
    /**
     * Set by close so a second close does nothing.
     */
    private boolean closed;
    
    private SQLiteDatabase database;
    
    private DatabaseHelper dbHelper;
    
    /**
     * Formats the create_time and t_last_update_time columns on insert and parses them back in the
     * query methods, using the default locale and time zone.
     */
    private SimpleDateFormat dateFormat;
    
    public RemoteFileDao(Context context)
    {
        this.dbHelper = new DatabaseHelper(context, "xcloud.db");
        this.dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try
        {
            // A failure here is only printed, leaving database null for the life of this instance.
            this.database = this.dbHelper.getWritableDatabase();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
    
    /**
     * Counts rows for the remote id; returns false for an empty id, a zero count or any query
     * error.
     */
    private boolean hasTimeStamp(String remoteId)
    {
        Cursor cursor = null;
        try
        {
            if (!TextUtils.isEmpty(remoteId))
            {
                long totalNum = 0L;
                String sql = "select count(*) from t_remote_file_time_stamp where remote_file_time_stamp_usb_key=?";
                
                cursor = this.database.rawQuery(sql, new String[] { remoteId });
                // count(*) always yields exactly one row, so the result of moveToFirst is not
                // checked.
                cursor.moveToFirst();
                totalNum = cursor.getLong(0);
                if (totalNum > 0L)
                {
                    return true;
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        finally
        {
            if ((cursor != null) && (!cursor.isClosed()))
            {
                cursor.close();
            }
        }
        return false;
    }
    
    /**
     * Returns the number of rows changed, or 0 for an empty id or a failed update; it never
     * inserts.
     */
    private int updateTimeStamp(String remoteId, String timeStamp)
    {
        synchronized (LOCK)
        {
            if (!TextUtils.isEmpty(remoteId))
            {
                ContentValues values = new ContentValues();
                values.put("remote_file_time_stamp", timeStamp);
                try
                {
                    return this.database.update("t_remote_file_time_stamp", values, "remote_file_time_stamp_usb_key= ? ", new String[] { remoteId });
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
            return 0;
        }
    }
    
    /**
     * Arguments are the remote id first, then the path; the path must already be normalized,
     * because stored paths are normalized on insert.
     */
    private boolean hasRemoteFile(String usbKey, String absolutePath)
    {
        Cursor cursor = null;
        try
        {
            if ((!TextUtils.isEmpty(absolutePath)) && (!TextUtils.isEmpty(usbKey)))
            {
                long totalNum = 0L;
                
                String sql = "select count(*) from t_remote_file where remote_file_abs_path=?" + " and remote_file_usb_key=?";
                cursor = this.database.rawQuery(sql, new String[] { absolutePath, usbKey });
                cursor.moveToFirst();
                totalNum = cursor.getLong(0);
                if (totalNum > 0L)
                {
                    return true;
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        finally
        {
            if ((cursor != null) && (!cursor.isClosed()))
            {
                cursor.close();
            }
        }
        return false;
    }
    
    /**
     * Finds the row by the given remoteId, not remoteFile.getRemoteId(), together with the
     * normalized path. It rewrites size, modify time (from getCreateDate), type and name, leaving
     * parent path and both timestamp columns as they were. remoteFile must be non-null, because
     * its getters run outside the try. Returns rows changed, or 0.
     */
    public final int updateRemoteFile(String remoteId, RemoteFile remoteFile)
    {
        synchronized (LOCK)
        {
            if (!TextUtils.isEmpty(remoteId))
            {
                ContentValues values = new ContentValues();
                values.put("remote_file_size", Long.valueOf(remoteFile.getSize()));
                values.put("remote_file_modify_time", remoteFile.getCreateDate());
                values.put("remote_file_type", Integer.valueOf(remoteFile.getRemoteFileType().getCode()));
                values.put("remote_file_name", remoteFile.getName());
                try
                {
                    return this.database.update("t_remote_file", values, "remote_file_usb_key= ? and remote_file_abs_path = ? ", new String[] { remoteId, FileUtils.normalizePath(remoteFile.getAbsolutePath(), "/") });
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
            return 0;
        }
    }
    
    /**
     * Returns the new row id and also stores it on remoteFile. It returns -1 without writing when
     * the file is null, its path or remote id is empty, or a row with the same remote id and
     * normalized path already exists. SQLiteDatabase.insert reports a failed insert as -1, and
     * that value is set on remoteFile too.
     */
    public final long insertRemoteFile(RemoteFile remoteFile)
    {
        synchronized (LOCK)
        {
            long insertId = -1L;
            if ((remoteFile != null) && (!TextUtils.isEmpty(remoteFile.getAbsolutePath())) && (!TextUtils.isEmpty(remoteFile.getRemoteId())) && (!hasRemoteFile(remoteFile.getRemoteId(), FileUtils.normalizePath(remoteFile.getAbsolutePath(), "/"))))
            {
                ContentValues values = new ContentValues();
                values.put("remote_file_abs_path", FileUtils.normalizePath(remoteFile.getAbsolutePath(), "/"));
                values.put("remote_file_modify_time", remoteFile.getCreateDate());
                values.put("remote_file_name", remoteFile.getName());
                // listChildren looks this column up with a normalized path ending in "/", so the
                // stored value is given the same form.
                String parentPath = FileUtils.normalizePath(remoteFile.getParentPath(), "/");
                // A null parent stays null; such rows can never be listed by listChildren, which
                // rejects an empty parent before querying.
                if ((parentPath != null) && (!parentPath.endsWith("/"))) {
                    parentPath = parentPath + "/";
                }
                values.put("remote_file_parent_path", parentPath);
                values.put("remote_file_size", Long.valueOf(remoteFile.getSize()));
                values.put("remote_file_type", Integer.valueOf(remoteFile.getRemoteFileType().getCode()));
                values.put("remote_file_usb_key", remoteFile.getRemoteId());
                
                // Both timestamp columns get the same insert moment, in dateFormat's pattern so
                // the query methods can parse them back.
                String time = this.dateFormat.format(Long.valueOf(System.currentTimeMillis()));
                values.put("create_time", time);
                values.put("t_last_update_time", time);
                try
                {
                    insertId = this.database.insert("t_remote_file", null, values);
                    remoteFile.setId(insertId);
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
            return insertId;
        }
    }
    
    /**
     * Upserts the timestamp for a remote id. The returned id is meaningful only when a new row is
     * inserted; -1 comes back for an empty id, for a failed insert, and also whenever an existing
     * row was updated.
     */
    public final long saveTimeStamp(String remoteId, String timeStamp)
    {
        synchronized (LOCK)
        {
            long insertId = -1L;
            if (!TextUtils.isEmpty(remoteId))
            {
                // The existence check and the write run under one LOCK, so two locked callers
                // cannot both insert a row for the same id.
                if (hasTimeStamp(remoteId))
                {
                    updateTimeStamp(remoteId, timeStamp);
                }
                else
                {
                    ContentValues values = new ContentValues();
                    values.put("remote_file_time_stamp_usb_key", remoteId);
                    values.put("remote_file_time_stamp", timeStamp);
                    try
                    {
                        insertId = this.database.insert("t_remote_file_time_stamp", null, values);
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
            }
            return insertId;
        }
    }
    
    /**
     * Returns "" when the id is empty, no row exists or the query fails; when rows match, only the
     * first one is read.
     */
    public final String getTimeStamp(String remoteId)
    {
        String timeStamp = "";
        if (TextUtils.isEmpty(remoteId))
        {
            return timeStamp;
        }
        Cursor cursor = null;
        try
        {
            String selectSQL = "select * from t_remote_file_time_stamp where remote_file_time_stamp_usb_key =?";
            cursor = this.database.rawQuery(selectSQL, new String[] { remoteId });
            if (cursor.moveToFirst())
            {
                timeStamp = cursor.getString(cursor.getColumnIndex("remote_file_time_stamp"));
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        finally
        {
            if ((cursor != null) && (!cursor.isClosed()))
            {
                cursor.close();
            }
        }
        return timeStamp;
    }
    
    public final List queryFiles(String remoteId, FileType remoteFileType)
    {
        // name and size filters are fixed off
        String keyWord = null;
        long minSize = 0L;
        long maxSize = 0L;
        List list = new ArrayList();
        // The "1=1" lets every optional clause begin with "and"; the type filter appends the
        // integer from getCode directly into the SQL.
        String sql = "select * from t_remote_file where 1=1 " + " and remote_file_usb_key=?";
        if (remoteFileType != null) {
            sql = sql + " and remote_file_type=" + remoteFileType.getCode();
        }
        if (!TextUtils.isEmpty(keyWord)) {
            sql = sql + " and remote_file_name like \"%" + null + "%\"";
        }
        if (minSize > 0L) {
            sql = sql + " and remote_file_size >=" + minSize;
        }
        if (maxSize > 0L) {
            sql = sql + " and remote_file_size <=" + maxSize;
        }
        Cursor cursor = null;
        try
        {
            cursor = this.database.rawQuery(sql, new String[] { remoteId });
            // Each row is rebuilt as a RemoteFile: the directory flag comes from the stored type
            // being TYPE_DIR, and setCreateDate receives the modify-time column.
            while (cursor.moveToNext())
            {
                long id = cursor.getLong(cursor.getColumnIndex("id"));
                String remoteFileAbsPath = cursor.getString(cursor.getColumnIndex("remote_file_abs_path"));
                
                String remoteFileModifyTime = cursor.getString(cursor.getColumnIndex("remote_file_modify_time"));
                
                String remoteFileName = cursor.getString(cursor.getColumnIndex("remote_file_name"));
                
                String remoteFileParentPath = cursor.getString(cursor.getColumnIndex("remote_file_parent_path"));
                
                long remoteFileSize = cursor.getLong(cursor.getColumnIndex("remote_file_size"));
                
                FileType remoteFile_type = FileType.fromCode(cursor.getInt(cursor.getColumnIndex("remote_file_type")));
                
                String remoteUsbKeyId = cursor.getString(cursor.getColumnIndex("remote_file_usb_key"));
                
                String createTimeStr = cursor.getString(cursor.getColumnIndex("create_time"));
                String lastUpdateTimeStr = cursor.getString(cursor.getColumnIndex("t_last_update_time"));
                Date createTime = null;
                Date lastUpdateTime = null;
                // Both parses share one try: if the first fails, both dates stay null; if only the
                // second fails, createTime is kept. Either way the row is still added.
                try
                {
                    createTime = this.dateFormat.parse(createTimeStr);
                    lastUpdateTime = this.dateFormat.parse(lastUpdateTimeStr);
                }
                catch (ParseException e)
                {
                    e.printStackTrace();
                }
                RemoteFile remoteFile = new RemoteFile();
                remoteFile.setId(id);
                remoteFile.setDirectory(remoteFile_type == FileType.TYPE_DIR);
                remoteFile.setAbsolutePath(remoteFileAbsPath);
                remoteFile.setCreateDate(remoteFileModifyTime);
                remoteFile.setSize(remoteFileSize);
                remoteFile.setRemoteFileType(remoteFile_type);
                remoteFile.setRemoteId(remoteUsbKeyId);
                remoteFile.setCreateTime(createTime);
                remoteFile.setLastUpdateTime(lastUpdateTime);
                list.add(remoteFile);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        finally
        {
            if ((cursor != null) && (!cursor.isClosed()))
            {
                cursor.close();
            }
        }
        return list;
    }
    
    /**
     * After close, the DAO is not reopened; later calls fail inside their own catch blocks and
     * return their empty or failure values.
     */
    public final void close()
    {
        if (!this.closed)
        {
            if (this.dbHelper != null) {
                this.dbHelper.close();
            }
            if (this.database != null) {
                this.database.close();
            }
            this.closed = true;
        }
    }
    
    /**
     * Returns only the rows whose stored parent path equals the requested one exactly, for the
     * given remote id. An empty parent or id gives an empty list.
     */
    public final List listChildren(String remoteId, String remoteFileParentPath)
    {
        List list = new ArrayList();
        if ((TextUtils.isEmpty(remoteFileParentPath)) || (TextUtils.isEmpty(remoteId))) {
            return list;
        }
        remoteFileParentPath = FileUtils.normalizePath(remoteFileParentPath, "/");
        // Matches the trailing-slash form insertRemoteFile stores; a parent that normalizes to
        // /docs is queried as /docs/.
        if (!remoteFileParentPath.endsWith("/")) {
            remoteFileParentPath = remoteFileParentPath + "/";
        }
        String sql = "select * from t_remote_file where remote_file_parent_path=?" + " and remote_file_usb_key=?";
        Cursor cursor = null;
        try
        {
            // Reads without LOCK, so a concurrent locked insert may or may not appear in the
            // result.
            cursor = this.database.rawQuery(sql, new String[] { remoteFileParentPath, remoteId });
            while (cursor.moveToNext())
            {
                long id = cursor.getLong(cursor.getColumnIndex("id"));
                String remoteFileAbsPath = cursor.getString(cursor.getColumnIndex("remote_file_abs_path"));
                
                String remoteFileModifyTime = cursor.getString(cursor.getColumnIndex("remote_file_modify_time"));
                
                String remoteFileName = cursor.getString(cursor.getColumnIndex("remote_file_name"));
                
                String remoteFileParentPathRes = cursor.getString(cursor.getColumnIndex("remote_file_parent_path"));
                
                long remoteFileSize = cursor.getLong(cursor.getColumnIndex("remote_file_size"));
                
                FileType remoteFileType = FileType.fromCode(cursor.getInt(cursor.getColumnIndex("remote_file_type")));
                
                String remoteUsbKeyId = cursor.getString(cursor.getColumnIndex("remote_file_usb_key"));
                
                String createTimeStr = cursor.getString(cursor.getColumnIndex("create_time"));
                String lastUpdateTimeStr = cursor.getString(cursor.getColumnIndex("t_last_update_time"));
                Date createTime = null;
                Date lastUpdateTime = null;
                try
                {
                    createTime = this.dateFormat.parse(createTimeStr);
                    lastUpdateTime = this.dateFormat.parse(lastUpdateTimeStr);
                }
                catch (ParseException e)
                {
                    e.printStackTrace();
                }
                RemoteFile remoteFile = new RemoteFile();
                remoteFile.setId(id);
                remoteFile.setDirectory(remoteFileType == FileType.TYPE_DIR);
                remoteFile.setAbsolutePath(remoteFileAbsPath);
                remoteFile.setCreateDate(remoteFileModifyTime);
                remoteFile.setSize(remoteFileSize);
                remoteFile.setRemoteFileType(remoteFileType);
                remoteFile.setRemoteId(remoteUsbKeyId);
                remoteFile.setCreateTime(createTime);
                remoteFile.setLastUpdateTime(lastUpdateTime);
                list.add(remoteFile);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        finally
        {
            if ((cursor != null) && (!cursor.isClosed()))
            {
                cursor.close();
            }
        }
        return list;
    }
    
    /**
     * Deletes every t_remote_file row for the id; timestamps in t_remote_file_time_stamp are kept.
     * rows starts at -1, so a failure returns false, as does an id with no rows.
     */
    public final boolean deleteByUsbKey(String usbKey)
    {
        synchronized (LOCK)
        {
            long rows = -1L;
            try
            {
                rows = this.database.delete("t_remote_file", "remote_file_usb_key = ?", new String[] { usbKey });
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            return rows > 0L;
        }
    }
    
    /**
     * The path is normalized the same way as on insert, so callers may pass it unnormalized;
     * returns true only when at least one row was removed.
     */
    public final boolean deleteFile(String remoteId, String absolutePath)
    {
        synchronized (LOCK)
        {
            long rows = -1L;
            try
            {
                rows = this.database.delete("t_remote_file", "remote_file_usb_key = ? and remote_file_abs_path = ? ", new String[] { remoteId, FileUtils.normalizePath(absolutePath, "/") });
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            return rows > 0L;
        }
    }
}
