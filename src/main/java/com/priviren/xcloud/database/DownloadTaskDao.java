/*
 * Stores download tasks as rows of t_download_list in xcloud.db and turns rows back into
 * DownloadTask objects. insertTask first calls existsTask to refuse a second unfinished row for
 * the same remote path and device. updateTask writes progress by row id, and listTasks or
 * findSuccessfulTask read rows back. resetDeviceTasks and markDeviceTasksFailed change all of a
 * device's rows at once. Timestamps are written and parsed as text through one SimpleDateFormat
 * held under the static LOCK, because that formatter keeps mutable state between calls. Errors
 * from the database calls are printed and become -1, 0, false, null or an empty list rather than
 * being thrown.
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

public final class DownloadTaskDao
{
  /**
   * Static, so inserts, progress updates and every use of the date format are serialized across
   * every instance of this class. Deletes and the queries themselves do not take it.
   */
  private static final Object LOCK = new Object();
  /**
   * Used for every timestamp written or read by this instance, and only touched while LOCK is
   * held.
   */
  private SimpleDateFormat dateFormat;
  private DatabaseHelper dbHelper;
  /**
   * Left null if opening fails in the constructor; each later database call then lands in its own
   * catch block and returns its failure value.
   */
  private SQLiteDatabase database;
  private boolean ready = false;

  public DownloadTaskDao(Context appContext)
  {
    // Each instance opens its own helper on the file name xcloud.db, which ShareDownloadTaskDao
    // also uses.
    this.dbHelper = new DatabaseHelper(appContext, "xcloud.db");
    // The fixed-width pattern makes the text order of a timestamp match its time order, so "order
    // by create_time" sorts rows chronologically to the second.
    this.dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    try
    {
      // On failure only the stack trace is printed; the object is still built.
      this.database = this.dbHelper.getWritableDatabase();
      return;
    }
    catch (Exception exception)
    {
      exception.printStackTrace();
    }
  }

  /**
   * Returns the new row id, or -1 for a null task, an empty remote path or device key, an existing
   * unfinished row, or a failed insert. The duplicate check and the insert share one hold of LOCK,
   * so two inserts through this class cannot both pass the check for the same pair. Example: if
   * the only row for path /a and device K is SUCCESS, existsTask counts 0 and a second row is
   * added; if a row in any other state exists, -1 comes back.
   */
  public final long insertTask(DownloadTask downloadTask)
  {
    long insert = -1;
    synchronized (LOCK)
    {
      if (downloadTask == null)
	return insert;
      if (TextUtils.isEmpty(downloadTask.getRemotePath()))
	return insert;
      if (TextUtils.isEmpty(downloadTask.getDestDeviceKey()))
	return insert;
      if (existsTask(downloadTask.getRemotePath(), downloadTask.getDestDeviceKey(),
	  TransferState.SUCCESS))
	return insert;
      ContentValues values = new ContentValues();
      // Task type and transfer state are dereferenced outside the try, so a null one throws to the
      // caller instead of yielding -1.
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
      // DateFormat accepts a Long here as milliseconds since the epoch.
      values.put("create_time",
	  dateFormat.format(Long.valueOf(System.currentTimeMillis())));
      values.put("t_last_update_time",
	  dateFormat.format(Long.valueOf(System.currentTimeMillis())));
      try
      {
	// SQLiteDatabase.insert itself returns -1 when the row is rejected, so -1 covers that case as
	// well.
	insert = database.insert("t_download_list", null, values);
	return insert;
      }
      catch (Exception exception)
      {
	exception.printStackTrace();
      }
    }
    return insert;
  }

  /**
   * Writes only the fields that change while a transfer runs, matching the row by the task's id.
   * It returns the number of rows changed, so 0 means a null task, an id that matches no row, or a
   * failed update.
   */
  private int updateProgress(DownloadTask downloadTask)
  {
    int update = 0;
    synchronized (LOCK)
    {
      if (downloadTask == null)
	return update;
      ContentValues values = new ContentValues();
      values.put("downloaded_file_size", Long.valueOf(downloadTask.getDownloadedSize()));
      values.put("download_transmission_status",
	  Integer.valueOf(downloadTask.getTransferState().getCode()));
      values.put("download_md5", downloadTask.getMd5());
      // The in-memory task is stamped with the current time as a side effect, independently of the
      // stored text.
      downloadTask.setLastUpdateTime(new Date());
      values.put("t_last_update_time",
	  dateFormat.format(Long.valueOf(System.currentTimeMillis())));
      try
      {
	// The task's id must be a row id, as returned by insertTask or set by the read methods; path
	// and device columns are not used to find the row.
	update = database.update("t_download_list", values,
	    "id= ? ", new String[] { String.valueOf(downloadTask.getId()) });
	return update;
      }
      catch (Exception exception)
      {
	exception.printStackTrace();
      }
    }
    return update;
  }

  /**
   * matchState true keeps rows with exactly this status; false keeps all other statuses.
   * newestFirst true sorts newest first. The state must
   * be non-null, since the SQL is built before the try block.
   */
  public final List listTasks(TransferState state,
      boolean matchState, String deviceKey, boolean newestFirst)
  {
    List<DownloadTask> downloadTasks = new ArrayList();
    String baseQuery = "select * from t_download_list where download_dest_device_key=?"
	+ " and ";
    String sortOrder;
    if (newestFirst)
      sortOrder = "desc";
    else
      sortOrder = "asc";
    String statusQuery;
    if (matchState) {
      statusQuery = String
	  .valueOf(baseQuery)
	  + "download_transmission_status=";
    } else {
      statusQuery = String.valueOf(baseQuery)
	  + "download_transmission_status<>";

    }
    // The status code is inlined into the SQL while the device key is bound. Example: matchState
    // false, newestFirst true and a code of 3 give "...download_dest_device_key=? and
    // download_transmission_status<>3 order by create_time desc".
    String query = String.valueOf(statusQuery) + state.getCode()
	+ " order by create_time " + sortOrder;

    Cursor cursor = null;
    try {

      // String.valueOf turns a null deviceKey into the text "null", which is bound and matched
      // literally.
      cursor = database.rawQuery(query, new String[] { String.valueOf(deviceKey) });
      // moveToFirst is false for an empty result, so no matching rows gives an empty list, never
      // null.
      if (cursor.moveToFirst()) {
	while (!cursor.isAfterLast()) {
	  long id = cursor.getLong(cursor.getColumnIndex("id"));
	  String localPath = cursor.getString(cursor
	      .getColumnIndex("download_file_local_path"));
	  String remotePath = cursor.getString(cursor
	      .getColumnIndex("download_file_remote_path"));
	  String fileName = cursor.getString(cursor.getColumnIndex("file_name"));
	  long fileSize = cursor.getLong(cursor
	      .getColumnIndex("download_file_size"));
	  long downloadedSize = cursor.getLong(cursor
	      .getColumnIndex("downloaded_file_size"));
	  TransferState transferState = TransferState.fromCode(cursor
	      .getInt(cursor
		  .getColumnIndex("download_transmission_status")));
	  String createTimeText = cursor.getString(cursor.getColumnIndex("create_time"));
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
	    // Parsing uses the shared formatter, so it takes LOCK like the writers do.
	    synchronized (LOCK) {
	      createTime = dateFormat.parse(createTimeText);
	      lastUpdateTime = dateFormat.parse(lastUpdateTimeText);
	    }
	  } catch (ParseException parseException) {
	    parseException.printStackTrace();
	  }
	  // The constructor takes the core fields; id, dates, md5, device key and type are filled in
	  // by setters afterwards.
	  DownloadTask task = new DownloadTask(remotePath, localPath, fileName, fileSize,
	      downloadedSize, transferState);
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
      // Any other exception ends the loop; tasks already added are still returned.
      e.printStackTrace();
    } finally {

      // Running in finally, this closes the cursor on every path, including after an exception.
      if (cursor != null && !cursor.isClosed()) {
	cursor.close();
      }

    }

    return downloadTasks;
  }

  /**
   * Returns the SUCCESS row for this remote path and device, or null when either argument is
   * empty, no such row exists, or the query fails. The query has no order by, so if several
   * SUCCESS rows exist for the pair, SQLite decides which one is read.
   */
  public final DownloadTask findSuccessfulTask(String remotePath,
      String deviceKey)
  {
    if ((!TextUtils.isEmpty(remotePath))
	&& (!TextUtils.isEmpty(deviceKey))) {
      String baseQuery = "select * from t_download_list "
	  + "where download_file_remote_path=?"
	  + " and download_dest_device_key=?";
      Cursor cursor = null;
      try {
	String sql = baseQuery + " and download_transmission_status="
		  + TransferState.SUCCESS.getCode();
	// Path and device key are bound; only the SUCCESS code is inlined.
	cursor = database.rawQuery(sql, new String[] { remotePath, deviceKey });
	// Only the first row is read; returning from inside the try still runs the finally block, so
	// the cursor is closed before the task reaches the caller.
	if (cursor.moveToFirst()) {
	  long id = cursor.getLong(cursor.getColumnIndex("id"));
	  String localPath = cursor.getString(cursor
		  .getColumnIndex("download_file_local_path"));
	  String storedRemotePath = cursor.getString(cursor
		  .getColumnIndex("download_file_remote_path"));
	  String fileName = cursor.getString(cursor.getColumnIndex("file_name"));
	  long fileSize = cursor.getLong(cursor
		  .getColumnIndex("download_file_size"));
	  long downloadedSize = cursor.getLong(cursor
		  .getColumnIndex("downloaded_file_size"));
	  TransferState transferState = TransferState.fromCode(cursor
		  .getInt(cursor
		      .getColumnIndex("download_transmission_status")));
	  String createTimeText = cursor.getString(cursor.getColumnIndex("create_time"));
	  String lastUpdateTimeText = cursor.getString(cursor
		  .getColumnIndex("t_last_update_time"));
	  String md5 = cursor.getString(cursor
		  .getColumnIndex("download_md5"));
	  String storedDeviceKey = cursor.getString(cursor
		  .getColumnIndex("download_dest_device_key"));
	  TaskType taskType = TaskType.fromTypeCode(cursor.getInt(cursor
		  .getColumnIndex("download_task_type")));

	  DownloadTask foundTask = null;
	  Date createTime = null;
	  Date lastUpdateTime = null;
	  try {
	    synchronized (LOCK) {
	      createTime = dateFormat.parse(createTimeText);
	      lastUpdateTime = dateFormat.parse(lastUpdateTimeText);
	    }
	  } catch (ParseException parseException) {
	    parseException.printStackTrace();
	  }
	  DownloadTask downloadTask = new DownloadTask(storedRemotePath, localPath,
		  fileName, fileSize, downloadedSize, transferState);
	  downloadTask.setId(id);
	  downloadTask.setCreateTime(createTime);
	  downloadTask.setLastUpdateTime(lastUpdateTime);
	  downloadTask.setMd5(md5);
	  downloadTask.setDestDeviceKey(storedDeviceKey);
	  downloadTask.setTaskType(taskType);
	  foundTask = downloadTask;
	  return foundTask;

	}
      } catch (Exception e) {
	e.printStackTrace();
      } finally {

	if (cursor != null && !cursor.isClosed()) {
	  cursor.close();
	}

      }

      return null;
    }
    return null;
  }

  // True if a row for this path and device has a status other than the given one.
  public final boolean existsTask(String remotePath, String deviceKey,
      TransferState excludedState) {
    // An empty path or device key, or a null state, gives false without a query.
    if ((!TextUtils.isEmpty(remotePath))
	&& (!TextUtils.isEmpty(deviceKey)) && (excludedState != null)) {
      String baseQuery = "select count(*) from t_download_list where download_file_remote_path=?"
	  + " and download_dest_device_key=?";
      Cursor cursor = null;
      try {
	String query = baseQuery + " and download_transmission_status<>"
		  + excludedState.getCode();
	cursor = database.rawQuery(query, new String[] { remotePath, deviceKey });
	// count(*) always yields exactly one row, so moveToFirst is not checked. Example: SUCCESS and
	// FAILED rows for the pair, with SUCCESS excluded, count 1 and give true.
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

      return false;
    }
    return false;
  }

  /**
   * Holds this instance's monitor and, inside the helper, the static LOCK, always in that order.
   */
  public final synchronized int updateTask(DownloadTask downloadTask) {
    return updateProgress(downloadTask);
  }

  /**
   * Runs without LOCK. Returns true only if a row with this id was removed; a missing id or a
   * database error gives false.
   */
  public final boolean deleteTask(long taskId) {
    long deleted = -1;
    try {
      deleted = database.delete(
	  "t_download_list", "id = ?",
	  new String[] { String.valueOf(taskId) });

    } catch (Exception exception) {
      exception.printStackTrace();
    }
    return deleted > 0;
  }

  /**
   * Puts every row of this device that is neither SUCCESS nor TRANSMITING back to WAITING and
   * stamps the update time; returns true if at least one row changed. Rows still transmitting keep
   * their state, unlike in markDeviceTasksFailed.
   */
  public final boolean resetDeviceTasks(String deviceKey) {
    int updated = 0 ;
    if (!TextUtils.isEmpty(deviceKey)) {
      ContentValues values = new ContentValues();
      values.put(
	  "download_transmission_status",
	  Integer.valueOf(TransferState.WAITING
	      .getCode()));
      // Only the formatting takes LOCK; the update itself runs outside it.
      synchronized (LOCK) {
        values.put("t_last_update_time",
	    dateFormat.format(Long.valueOf(System.currentTimeMillis())));
      }
      try {
	String sql = "download_dest_device_key= ? and "
	    + "download_transmission_status <> "
	    + TransferState.SUCCESS.getCode()
	    + " and download_transmission_status <> "
	    + TransferState.TRANSMITING.getCode();
	updated = database.update(
	    "t_download_list", values,
	    sql, new String[] { deviceKey });

      } catch (Exception exception) {
	exception.printStackTrace();
      }
    }
    return updated > 0;
  }

  /**
   * Marks every non-SUCCESS row of the device FAILED, including TRANSMITING ones, and returns true
   * if any row changed; an empty key returns false without touching the table.
   */
  public final boolean markDeviceTasksFailed(String deviceKey)
  {
    int updated = 0;
    if (!TextUtils.isEmpty(deviceKey)) {
      ContentValues values = new ContentValues();
      values.put(
	  "download_transmission_status",
	  Integer.valueOf(TransferState.FAILED
	      .getCode()));
      synchronized (LOCK) {
        values.put("t_last_update_time",
	    dateFormat.format(Long.valueOf(System.currentTimeMillis())));
      }
      try {
	String sql = "download_dest_device_key= ? and "
	    + "download_transmission_status <> "
	    + TransferState.SUCCESS.getCode();

	updated = database.update(
	    "t_download_list", values,
	    sql, new String[] { deviceKey });

      } catch (Exception exception) {
	exception.printStackTrace();
      }
    }

    return updated > 0;
  }

  public final boolean getReady() {
    return ready;
  }
}
