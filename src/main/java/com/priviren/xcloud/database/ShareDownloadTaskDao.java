/*
 * Keeps download tasks for shared files in t_download_xcloud_share_list of xcloud.db, where each
 * row also carries the share username. insertShareTask calls existsShareTask to refuse a second
 * unfinished row for the same user, path and device, and updateTask writes progress by row id.
 * listShareTasks reads a user's rows back into DownloadTask objects, while markShareTasksFailed
 * and resetShareTasks change all of a user's unfinished rows at once. Inserts and progress updates
 * hold the static LOCK, and each use of the instance's SimpleDateFormat holds that formatter's own
 * monitor. Errors from database calls are printed and become -1, 0, false or an empty list.
 */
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

public final class ShareDownloadTaskDao {
    /**
     * Static, so inserts and progress updates through any instance of this class run one at a
     * time. It is a different object from DownloadTaskDao's lock, so the two classes do not
     * exclude each other.
     */
    private static final Object LOCK = new Object();
    /**
     * Guarded by its own monitor rather than LOCK, so format and parse calls on one instance never
     * overlap; each instance has its own formatter.
     */
    private SimpleDateFormat dateFormat;
    private DatabaseHelper dbHelper;
    /**
     * Left null if the constructor fails to open the database; later calls then fall into their
     * catch blocks and return their failure values.
     */
    private SQLiteDatabase database;
    private boolean ready = false;

    public ShareDownloadTaskDao(Context appContext) {
	dbHelper = new DatabaseHelper(appContext, "xcloud.db");
	dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	try {
	    database = dbHelper.getWritableDatabase();
	} catch (Exception exception) {
	    exception.printStackTrace();
	}
    }

    // True if a row for this user, path and device has a status other than the given one.
    private boolean existsShareTask(String username, String remotePath,
	    String deviceKey, TransferState excludedState) {
	// An empty path, device key or username, or a null state, returns false without a query.
	if ((!TextUtils.isEmpty(remotePath))
		&& (!TextUtils.isEmpty(deviceKey))
		&& (!TextUtils.isEmpty(username)) && (excludedState != null))

	{
	    String sql = "select count(*) from t_download_xcloud_share_list where download_file_remote_path=?"
		    + " and download_dest_device_key=?"
		    + " and download_xcloud_share_username=?";
	    Cursor cursor = null;
	    try {
		String query = sql + " and download_transmission_status<>"
			+ excludedState.getCode();
		cursor = database.rawQuery(query, new String[] { remotePath,
			deviceKey, username });
		// count(*) returns one row even when nothing matches, so the first row always exists.
		// Example: one FAILED row for the triple, with SUCCESS excluded, counts 1, so
		// insertShareTask refuses a new row.
		cursor.moveToFirst();
		long count = cursor.getLong(0);
		return count > 0L;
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
     * Updates the downloaded size, status, md5 and update time of the row whose id equals the
     * task's id. It returns the changed row count: 0 for a null task, an unknown id or a failed
     * update. The transfer state must be non-null, since it is read outside the try.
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
	    // Also stamps the in-memory task with the current time, independently of the stored text.
	    downloadTask.setLastUpdateTime(new Date());
	    // Here and in insertShareTask the order is LOCK first, then the formatter; no code here
	    // takes them the other way round.
	    synchronized (dateFormat) {
	    values.put("t_last_update_time",
		    dateFormat.format(Long.valueOf(System.currentTimeMillis())));
	    }
	    try {
		update = database.update("t_download_xcloud_share_list", values,
			"id= ? ",
			new String[] { String.valueOf(downloadTask.getId()) });
		return update;
	    } catch (Exception exception) {
		exception.printStackTrace();
	    }
	}
	return update;
    }

    /**
     * Holds this instance's monitor as well as taking LOCK inside the helper.
     */
    public final synchronized int updateTask(DownloadTask downloadTask) {
	return updateShareProgress(downloadTask);
    }

    /**
     * The share username must be non-empty. Returns the new row id, or -1 in
     * these cases: a null task, an empty path, device key or username, an existing unfinished row,
     * or a failed insert. Task type and transfer state must be non-null.
     */
    public final long insertShareTask(String username,
	    DownloadTask downloadTask) {
	long insert = -1;
	// The duplicate check and the insert share one hold of LOCK, so concurrent inserts through
	// this class cannot both pass the check. Example: if the only row for user U with this path
	// and device is SUCCESS, the check counts 0 and a new row is added.
	synchronized (LOCK) {
	    if (downloadTask == null)
		return insert;
	    if (TextUtils.isEmpty(downloadTask.getRemotePath()))
		return insert;
	    if (TextUtils.isEmpty(downloadTask.getDestDeviceKey()))
		return insert;
	    if (TextUtils.isEmpty(username))
		return insert;
	    if (existsShareTask(username, downloadTask.getRemotePath(),
		    downloadTask.getDestDeviceKey(), TransferState.SUCCESS))
		return insert;
	    ContentValues values = new ContentValues();
	    values.put("download_xcloud_share_username", username);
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
	    // DateFormat reads the Long as epoch milliseconds; the fixed-width pattern makes text
	    // order match time order, which the "order by create_time" in listShareTasks relies on.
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
	    } catch (Exception exception) {
		exception.printStackTrace();
	    }
	}
	return insert;
    }

    /**
     * Lists this username's rows whose status differs from the given one, oldest first; device key
     * is not filtered. excludedState must be non-null, since the SQL is built before the try
     * block. A null username is bound as the text "null".
     */
    public final List listShareTasks(String username,
	    TransferState excludedState) {
	List<DownloadTask> downloadTasks = new ArrayList();
	String baseQuery = "select * from t_download_xcloud_share_list where download_xcloud_share_username=?"
		+ " and ";
	String statusQuery;

	statusQuery = new StringBuilder(String.valueOf(baseQuery)).append(
		"download_transmission_status<>").toString();
	// Example: a code of 3 yields "...download_xcloud_share_username=? and
	// download_transmission_status<>3 order by create_time asc".
	String query = new StringBuilder(String.valueOf(statusQuery))
		.append(excludedState.getCode())
		.append(" order by create_time ").append("asc").toString();
	Cursor cursor = null;
	try {
	    cursor = database.rawQuery(query, new String[] { String.valueOf(username) });
	    // An empty result skips the loop and returns an empty list.
	    if (cursor.moveToFirst()) {
		while (!cursor.isAfterLast()) {
		    long id = cursor.getLong(cursor.getColumnIndex("id"));
		    String localPath = cursor
			    .getString(cursor
				    .getColumnIndex("download_file_local_path"));
		    String remotePath = cursor
			    .getString(cursor
				    .getColumnIndex("download_file_remote_path"));
		    String fileName = cursor.getString(cursor
			    .getColumnIndex("file_name"));
		    long fileSize = cursor.getLong(cursor
			    .getColumnIndex("download_file_size"));
		    long downloadedSize = cursor.getLong(cursor
			    .getColumnIndex("downloaded_file_size"));
		    TransferState transferState = TransferState.fromCode(cursor
			    .getInt(cursor
				    .getColumnIndex("download_transmission_status")));
		    String createTimeText = cursor.getString(cursor
			    .getColumnIndex("create_time"));
		    String lastUpdateTimeText = cursor.getString(cursor
			    .getColumnIndex("t_last_update_time"));
		    String md5 = cursor.getString(cursor
			    .getColumnIndex("download_md5"));
		    String destDeviceKey = cursor.getString(cursor
			    .getColumnIndex("download_dest_device_key"));
		    TaskType taskType = TaskType.fromTypeCode(cursor.getInt(cursor
			    .getColumnIndex("download_task_type")));

		    // Each date stays null when its stored text fails to parse; the task is still added.
		    Date createTime = null;
		    Date lastUpdateTime = null;
		    try {
			synchronized (dateFormat) {
			createTime = dateFormat.parse(createTimeText);
			lastUpdateTime = dateFormat.parse(lastUpdateTimeText);
			}
		    } catch (ParseException parseException) {
			parseException.printStackTrace();
		    }

		    DownloadTask task = new DownloadTask(remotePath,
			    localPath, fileName, fileSize, downloadedSize, transferState);
		    task.setId(id);
		    task.setCreateTime(createTime);
		    task.setLastUpdateTime(lastUpdateTime);
		    task.setMd5(md5);
		    task.setDestDeviceKey(destDeviceKey);
		    task.setTaskType(taskType);
		    downloadTasks.add(task);
		    cursor.moveToNext();
		}
	    }
	} catch (Exception e) {
	    // Any other error stops reading; rows added before it are still returned.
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
     * Takes no lock; returns true only if a row with this id was deleted.
     */
    public final boolean deleteShareTask(long taskId) {
	long deleted = -1;
	try {
	    deleted = database.delete(
		    "t_download_xcloud_share_list", "id = ?",
		    new String[] { String.valueOf(taskId) });

	} catch (Exception exception) {
	    exception.printStackTrace();
	}
	return deleted > 0;
    }

    /**
     * Sets every non-SUCCESS row of this username to FAILED, including TRANSMITING ones, with a
     * fresh update time. Returns true if any row changed, and false for an empty username or an
     * error.
     */
    public final boolean markShareTasksFailed(String username) {
	int updated = 0;
	if (!TextUtils.isEmpty(username)) {
	    ContentValues values = new ContentValues();
	    values.put(
		    "download_transmission_status",
		    Integer.valueOf(TransferState.FAILED.getCode()));
	    synchronized (dateFormat) {
	    values.put("t_last_update_time",
		    dateFormat.format(Long.valueOf(System.currentTimeMillis())));
	    }
	    try {
		String sql = "download_xcloud_share_username= ? and "
			+ "download_transmission_status <> "
			+ TransferState.SUCCESS.getCode();
		updated = database.update(
			"t_download_xcloud_share_list", values, sql,
			new String[] { username });

	    } catch (Exception exception) {
		exception.printStackTrace();
	    }
	}
	return updated > 0;
    }

    /**
     * Sets this username's rows that are neither SUCCESS nor TRANSMITING back to WAITING and
     * returns true if any row changed. Running transfers keep their state, unlike in
     * markShareTasksFailed.
     */
    public final boolean resetShareTasks(String username) {

	int updated;
	if (!TextUtils.isEmpty(username)) {
	    ContentValues values = new ContentValues();
	    values.put(
		    "download_transmission_status",
		    Integer.valueOf(TransferState.WAITING.getCode()));
	    synchronized (dateFormat) {
	    values.put("t_last_update_time",
		    dateFormat.format(Long.valueOf(System.currentTimeMillis())));
	    }
	    try {
		String sql = "download_xcloud_share_username= ? and "
			+ "download_transmission_status <> "
			+ TransferState.SUCCESS.getCode()
			+ " and download_transmission_status <> "
			+ TransferState.TRANSMITING.getCode();
		updated = database.update(
			"t_download_xcloud_share_list", values, sql,
			new String[] { username });
	    } catch (Exception exception) {
		exception.printStackTrace();
		updated = 0;
	    }
	} else {
	    updated = 0;
	}
	return updated > 0;
    }
}
