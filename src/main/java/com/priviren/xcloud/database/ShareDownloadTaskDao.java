package com.priviren.xcloud.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.priviren.xcloud.data.DownloadTask;
import com.priviren.xcloud.status.TaskType;
import com.priviren.xcloud.status.TransferState;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Same pattern as DownloadTaskDao, for t_download_xcloud_share_list in xcloud.db, with rows also
 * keyed by download_xcloud_share_username. Exceptions are swallowed and failure shows only in
 * return values.
 */
public final class ShareDownloadTaskDao {
    /**
     * A different static lock from DownloadTaskDao's. It serializes share inserts and progress
     * updates across instances of this class only.
     */
    private static final Object LOCK = new Object();
    private SimpleDateFormat dateFormat;
    private DatabaseHelper dbHelper;
    private SQLiteDatabase database;
    private boolean ready = false;

    public ShareDownloadTaskDao(Context paramContext) {
	dbHelper = new DatabaseHelper(paramContext, "xcloud.db");
	dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	try {
	    // On failure database stays null, and later calls return their failure values.
	    database = dbHelper.getWritableDatabase();
	} catch (Exception localException) {
	    localException.printStackTrace();
	}
    }

    // True if a row for this user, path and device has a status other than the given one.
    private boolean existsShareTask(String paramString1, String paramString2,
	    String paramString3, TransferState paramTransferState) {
	// Any empty string, a null state, or a query error gives false.
	if ((!TextUtils.isEmpty(paramString2))
		&& (!TextUtils.isEmpty(paramString3))
		&& (!TextUtils.isEmpty(paramString1)) && (paramTransferState != null))

	{
	    String sql = "select count(*) from t_download_xcloud_share_list where download_file_remote_path=?"
		    + " and download_dest_device_key=?"
		    + " and download_xcloud_share_username=?";
	    Cursor cursor = null;
	    try {
		String str = sql + " and download_transmission_status<>"
			+ paramTransferState.getCode();
		// The parameters arrive as (username, path, device), but the placeholders run path,
		// device, username. The array reorders them, so keep it in step with the SQL.
		cursor = database.rawQuery(str, new String[] { paramString2,
			paramString3, paramString1 });
		cursor.moveToFirst();
		long l = cursor.getLong(0);
		return l > 0L;
	    } catch (Exception e) {
		e.printStackTrace();
	    } finally {
		if (cursor != null && !cursor.isClosed()) {
		    cursor.close();
		}
	    }

	}

	return false;
    }

    /**
     * Writes only the progress columns of the row with this task's id. Returns rows changed, or 0
     * for a null task or on error. The task's time is set even when the update fails.
     */
    private int updateShareProgress(DownloadTask downloadTask) {
	int update = 0;
	synchronized (LOCK) {
	    if (downloadTask == null)
		return update;
	    ContentValues values = new ContentValues();
	    values.put("downloaded_file_size", Long.valueOf(downloadTask.getDownloadedSize()));
	    values.put("download_transmission_status",
		    Integer.valueOf(downloadTask.getTransferState().getCode()));
	    values.put("download_md5", downloadTask.getMd5());
	    downloadTask.setLastUpdateTime(new Date());
	    synchronized (dateFormat) {
	    values.put("t_last_update_time",
		    dateFormat.format(Long.valueOf(System.currentTimeMillis())));
	    }
	    try {
		update = database.update("t_download_xcloud_share_list", values,
			"id= ? ",
			new String[] { String.valueOf(downloadTask.getId()) });
		return update;
	    } catch (Exception localException) {
		localException.printStackTrace();
	    }
	}
	return update;
    }

    /**
     * Takes this instance's monitor, then the static LOCK inside updateShareProgress.
     */
    public final synchronized int updateTask(DownloadTask downloadTask) {
	return updateShareProgress(downloadTask);
    }

    /**
     * paramString1 is the share username and must be non-empty. Returns the new row id, or -1 in
     * these cases: a null task, an empty path, device key or username, an existing unfinished row,
     * or a failed insert. Task type and transfer state must be non-null.
     */
    public final long insertShareTask(String paramString1,
	    DownloadTask downloadTask) {
	long insert = -1;
	synchronized (LOCK) {
	    if (downloadTask == null)
		return insert;
	    if (TextUtils.isEmpty(downloadTask.getRemotePath()))
		return insert;
	    if (TextUtils.isEmpty(downloadTask.getDestDeviceKey()))
		return insert;
	    if (TextUtils.isEmpty(paramString1))
		return insert;
	    // Only an earlier row in SUCCESS lets the same username, path and device get another row.
	    if (existsShareTask(paramString1, downloadTask.getRemotePath(),
		    downloadTask.getDestDeviceKey(), TransferState.SUCCESS))
		return insert;
	    ContentValues values = new ContentValues();
	    values.put("download_xcloud_share_username", paramString1);
	    values.put("download_task_type",
		    Integer.valueOf(downloadTask.getTaskType().getTypeCode()));
	    values.put("download_dest_device_key", downloadTask.getDestDeviceKey());
	    values.put("download_file_remote_path", downloadTask.getRemotePath());
	    values.put("download_file_local_path", downloadTask.getLocalPath());
	    values.put("file_name", downloadTask.getFileName());
	    values.put("download_file_size", Long.valueOf(downloadTask.getFileSize()));
	    values.put("downloaded_file_size", Long.valueOf(downloadTask.getDownloadedSize()));
	    values.put("download_transmission_status",
		    Integer.valueOf(downloadTask.getTransferState().getCode()));
	    values.put("download_md5", downloadTask.getMd5());
	    synchronized (dateFormat) {
	    values.put("create_time",
		    dateFormat.format(Long.valueOf(System.currentTimeMillis())));
	    values.put("t_last_update_time",
		    dateFormat.format(Long.valueOf(System.currentTimeMillis())));
	    }
	    try {
		insert = database.insert("t_download_xcloud_share_list", null,
			values);
		return insert;
	    } catch (Exception localException) {
		localException.printStackTrace();
	    }
	}
	return insert;
    }

    /**
     * Lists this username's rows whose status differs from the given one, oldest first; device key
     * is not filtered. paramTransferState must be non-null, since the SQL is built before the try
     * block. A null username is bound as the text "null".
     */
    public final List listShareTasks(String paramString,
	    TransferState paramTransferState) {
	List<DownloadTask> downloadTasks = new ArrayList();
	String str1 = "select * from t_download_xcloud_share_list where download_xcloud_share_username=?"
		+ " and ";
	String str3;

	str3 = new StringBuilder(String.valueOf(str1)).append(
		"download_transmission_status<>").toString();
	String str4 = new StringBuilder(String.valueOf(str3))
		.append(paramTransferState.getCode())
		.append(" order by create_time ").append("asc").toString();
	Cursor cursor = null;
	try {
	    cursor = database.rawQuery(str4, new String[] { String.valueOf(paramString) });
	    if (cursor.moveToFirst()) {
		while (!cursor.isAfterLast()) {
		    long l = cursor.getLong(cursor.getColumnIndex("id"));
		    String str5 = cursor
			    .getString(cursor
				    .getColumnIndex("download_file_local_path"));
		    String str6 = cursor
			    .getString(cursor
				    .getColumnIndex("download_file_remote_path"));
		    String str7 = cursor.getString(cursor
			    .getColumnIndex("file_name"));
		    long l8 = cursor.getLong(cursor
			    .getColumnIndex("download_file_size"));
		    long l9 = cursor.getLong(cursor
			    .getColumnIndex("downloaded_file_size"));
		    TransferState transferState = TransferState.fromCode(cursor
			    .getInt(cursor
				    .getColumnIndex("download_transmission_status")));
		    String str10 = cursor.getString(cursor
			    .getColumnIndex("create_time"));
		    String str11 = cursor.getString(cursor
			    .getColumnIndex("t_last_update_time"));
		    String str12 = cursor.getString(cursor
			    .getColumnIndex("download_md5"));
		    String str13 = cursor.getString(cursor
			    .getColumnIndex("download_dest_device_key"));
		    TaskType taskType = TaskType.fromTypeCode(cursor.getInt(cursor
			    .getColumnIndex("download_task_type")));

		    Date createTime = null;
		    Date lastUpdateTime = null;
		    try {
			// If create_time fails to parse, both dates stay null and the task is still listed.
			synchronized (dateFormat) {
			createTime = dateFormat.parse(str10);
			lastUpdateTime = dateFormat.parse(str11);
			}
		    } catch (ParseException localParseException) {
			localParseException.printStackTrace();
		    }

		    DownloadTask localDownloadTask2 = new DownloadTask(str6,
			    str5, str7, l8, l9, transferState);
		    localDownloadTask2.setId(l);
		    localDownloadTask2.setCreateTime(createTime);
		    localDownloadTask2.setLastUpdateTime(lastUpdateTime);
		    localDownloadTask2.setMd5(str12);
		    localDownloadTask2.setDestDeviceKey(str13);
		    localDownloadTask2.setTaskType(taskType);
		    downloadTasks.add(localDownloadTask2);
		    cursor.moveToNext();
		}
	    }
	} catch (Exception e) {
	    // An error in the middle of the scan returns the tasks built so far.
	    e.printStackTrace();
	} finally {
	    if (cursor != null && !cursor.isClosed()) {
		cursor.close();
	    }
	}
	return downloadTasks;
    }

    public final boolean getReady() {
	return ready;
    }

    /**
     * True only if a row with this id was removed.
     */
    public final boolean deleteShareTask(long paramLong) {
	long l = -1;
	try {
	    l = database.delete(
		    "t_download_xcloud_share_list", "id = ?",
		    new String[] { String.valueOf(paramLong) });

	} catch (Exception localException) {
	    localException.printStackTrace();
	}
	return l > 0;
    }

    /**
     * Marks every non-SUCCESS row of this username FAILED, including rows still TRANSMITING.
     */
    public final boolean markShareTasksFailed(String paramString) {
	int i = 0;
	if (!TextUtils.isEmpty(paramString)) {
	    ContentValues localContentValues = new ContentValues();
	    localContentValues.put(
		    "download_transmission_status",
		    Integer.valueOf(TransferState.FAILED.getCode()));
	    synchronized (dateFormat) {
	    localContentValues.put("t_last_update_time",
		    dateFormat.format(Long.valueOf(System.currentTimeMillis())));
	    }
	    try {
		String sql = "download_xcloud_share_username= ? and "
			+ "download_transmission_status <> "
			+ TransferState.SUCCESS.getCode();
		i = database.update(
			"t_download_xcloud_share_list", localContentValues, sql,
			new String[] { paramString });

	    } catch (Exception localException) {
		localException.printStackTrace();
	    }
	}
	return i > 0;
    }

    /**
     * Requeues this username's rows as WAITING, except rows already SUCCESS or TRANSMITING.
     * Returns true if any row changed; false for an empty name or on error.
     */
    public final boolean resetShareTasks(String paramString) {

	int i;
	if (!TextUtils.isEmpty(paramString)) {
	    ContentValues localContentValues = new ContentValues();
	    localContentValues.put(
		    "download_transmission_status",
		    Integer.valueOf(TransferState.WAITING.getCode()));
	    synchronized (dateFormat) {
	    localContentValues.put("t_last_update_time",
		    dateFormat.format(Long.valueOf(System.currentTimeMillis())));
	    }
	    try {
		String sql = "download_xcloud_share_username= ? and "
			+ "download_transmission_status <> "
			+ TransferState.SUCCESS.getCode()
			+ " and download_transmission_status <> "
			+ TransferState.TRANSMITING.getCode();
		i = database.update(
			"t_download_xcloud_share_list", localContentValues, sql,
			new String[] { paramString });
	    } catch (Exception localException) {
		localException.printStackTrace();
		i = 0;
	    }
	} else {
	    i = 0;
	}
	return i > 0;
    }
}
