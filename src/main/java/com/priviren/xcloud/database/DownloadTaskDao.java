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
 * Data access for rows of t_download_list in xcloud.db. Database exceptions are printed and
 * swallowed. Failure is reported only through return values: -1, 0, false, null, or a list that
 * may be partial.
 */
public final class DownloadTaskDao
{
  /**
   * Static, so inserts, progress updates and every use of the date format are serialized across
   * every instance of this class. Deletes and the queries themselves do not take it.
   */
  private static final Object LOCK = new Object();
  private SimpleDateFormat dateFormat;
  private DatabaseHelper dbHelper;
  private SQLiteDatabase database;
  private boolean ready = false;

  public DownloadTaskDao(Context paramContext)
  {
    this.dbHelper = new DatabaseHelper(paramContext, "xcloud.db");
    this.dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    try
    {
      // If opening fails, database stays null. Each later call then throws inside its own try
      // block and returns its failure value.
      this.database = this.dbHelper.getWritableDatabase();
      return;
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
  }

  /**
   * Returns the new row id, or -1 in these cases: the task is null, the remote path or device key
   * is empty, an unfinished row already exists for that path and device, or the insert fails. Task
   * type and transfer state must be non-null because they are read outside the try block.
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
      // Called with SUCCESS, existsTask counts rows in any other state. So only a finished earlier
      // download allows a second row for the same path and device. A failed check returns false
      // and lets the insert go ahead.
      if (existsTask(downloadTask.getRemotePath(), downloadTask.getDestDeviceKey(),
	  TransferState.SUCCESS))
	return insert;
      ContentValues values = new ContentValues();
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
      // The timestamps are fixed-width and zero-padded, to the second. Their text order therefore
      // matches time order, which "order by create_time" relies on.
      values.put("create_time",
	  dateFormat.format(Long.valueOf(System.currentTimeMillis())));
      values.put("t_last_update_time",
	  dateFormat.format(Long.valueOf(System.currentTimeMillis())));
      try
      {
	insert = database.insert("t_download_list", null, values);
	return insert;
      }
      catch (Exception localException)
      {
	localException.printStackTrace();
      }
    }
    return insert;
  }

  /**
   * Writes only the progress columns for the row with this task's id; path, name and size stay as
   * inserted. Returns the number of rows changed, or 0 for a null task or on error.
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
      // The in-memory time is set even if the update below fails or matches no row.
      downloadTask.setLastUpdateTime(new Date());
      values.put("t_last_update_time",
	  dateFormat.format(Long.valueOf(System.currentTimeMillis())));
      try
      {
	update = database.update("t_download_list", values,
	    "id= ? ", new String[] { String.valueOf(downloadTask.getId()) });
	return update;
      }
      catch (Exception localException)
      {
	localException.printStackTrace();
      }
    }
    return update;
  }

  /**
   * paramBoolean1 true keeps rows with exactly this status; false keeps all other statuses.
   * paramBoolean2 true sorts newest first. paramString is the device key. paramTransferState must
   * be non-null, since the SQL is built before the try block.
   */
  public final List listTasks(TransferState paramTransferState,
      boolean paramBoolean1, String paramString, boolean paramBoolean2)
  {
    List<DownloadTask> downloadTasks = new ArrayList();
    String str1 = "select * from t_download_list where download_dest_device_key=?"
	+ " and ";
    String str2;
    if (paramBoolean2)
      str2 = "desc";
    else
      str2 = "asc";
    String str3;
    if (paramBoolean1) {
      str3 = String
	  .valueOf(str1)
	  + "download_transmission_status=";
    } else {
      str3 = String.valueOf(str1)
	  + "download_transmission_status<>";

    }
    // The status code is concatenated into the SQL as an int. Only the device key is bound.
    String str4 = String.valueOf(str3) + paramTransferState.getCode()
	+ " order by create_time " + str2;

    Cursor cursor = null;
    try {

      // String.valueOf binds a null device key as the text "null" instead of passing null to the
      // bind.
      cursor = database.rawQuery(str4, new String[] { String.valueOf(paramString) });
      if (cursor.moveToFirst()) {
	while (!cursor.isAfterLast()) {
	  long l = cursor.getLong(cursor.getColumnIndex("id"));
	  String str5 = cursor.getString(cursor
	      .getColumnIndex("download_file_local_path"));
	  String str6 = cursor.getString(cursor
	      .getColumnIndex("download_file_remote_path"));
	  String str7 = cursor.getString(cursor.getColumnIndex("file_name"));
	  long l8 = cursor.getLong(cursor
	      .getColumnIndex("download_file_size"));
	  long l9 = cursor.getLong(cursor
	      .getColumnIndex("downloaded_file_size"));
	  TransferState transferState = TransferState.fromCode(cursor
	      .getInt(cursor
		  .getColumnIndex("download_transmission_status")));
	  String str10 = cursor.getString(cursor.getColumnIndex("create_time"));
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
	  // If create_time does not parse, t_last_update_time is not tried and both dates stay null.
	  // The task is still returned.
	  try {
	    synchronized (LOCK) {
	      createTime = dateFormat.parse(str10);
	      lastUpdateTime = dateFormat.parse(str11);
	    }
	  } catch (ParseException localParseException) {
	    localParseException.printStackTrace();
	  }
	  DownloadTask task = new DownloadTask(str6, str5, str7, l8,
	      l9, transferState);
	  task.setId(l);
	  task.setCreateTime(createTime);
	  task.setLastUpdateTime(lastUpdateTime);
	  task.setMd5(str12);
	  task.setDestDeviceKey(str13);
	  task.setTaskType(taskType);
	  downloadTasks.add(task);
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

  /**
   * Returns a SUCCESS row for this remote path and device key. Returns null when either argument
   * is empty, no row matches, or the query fails. The query has no order, so with several matches
   * the row returned is not fixed.
   */
  public final DownloadTask findSuccessfulTask(String paramString1,
      String paramString2)
  {
    if ((!TextUtils.isEmpty(paramString1))
	&& (!TextUtils.isEmpty(paramString2))) {
      String str = "select * from t_download_list "
	  + "where download_file_remote_path=?"
	  + " and download_dest_device_key=?";
      Cursor cursor = null;
      try {
	String sql = str + " and download_transmission_status="
		  + TransferState.SUCCESS.getCode();
	cursor = database.rawQuery(sql, new String[] { paramString1, paramString2 });
	if (cursor.moveToFirst()) {
	  long l = cursor.getLong(cursor.getColumnIndex("id"));
	  String str5 = cursor.getString(cursor
		  .getColumnIndex("download_file_local_path"));
	  String str6 = cursor.getString(cursor
		  .getColumnIndex("download_file_remote_path"));
	  String str7 = cursor.getString(cursor.getColumnIndex("file_name"));
	  long l8 = cursor.getLong(cursor
		  .getColumnIndex("download_file_size"));
	  long l9 = cursor.getLong(cursor
		  .getColumnIndex("downloaded_file_size"));
	  TransferState transferState = TransferState.fromCode(cursor
		  .getInt(cursor
		      .getColumnIndex("download_transmission_status")));
	  String str10 = cursor.getString(cursor.getColumnIndex("create_time"));
	  String str11 = cursor.getString(cursor
		  .getColumnIndex("t_last_update_time"));
	  String str12 = cursor.getString(cursor
		  .getColumnIndex("download_md5"));
	  String str13 = cursor.getString(cursor
		  .getColumnIndex("download_dest_device_key"));
	  TaskType taskType = TaskType.fromTypeCode(cursor.getInt(cursor
		  .getColumnIndex("download_task_type")));

	  DownloadTask localDownloadTask = null;
	  Date createTime = null;
	  Date lastUpdateTime = null;
	  try {
	    synchronized (LOCK) {
	      createTime = dateFormat.parse(str10);
	      lastUpdateTime = dateFormat.parse(str11);
	    }
	  } catch (ParseException localParseException) {
	    localParseException.printStackTrace();
	  }
	  DownloadTask downloadTask = new DownloadTask(str6, str5,
		  str7, l8, l9, transferState);
	  downloadTask.setId(l);
	  downloadTask.setCreateTime(createTime);
	  downloadTask.setLastUpdateTime(lastUpdateTime);
	  downloadTask.setMd5(str12);
	  downloadTask.setDestDeviceKey(str13);
	  downloadTask.setTaskType(taskType);
	  localDownloadTask = downloadTask;
	  return localDownloadTask;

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
  public final boolean existsTask(String paramString1, String paramString2,
      TransferState paramTransferState) {
    // An empty path or key, a null state, or a query error all give false.
    if ((!TextUtils.isEmpty(paramString1))
	&& (!TextUtils.isEmpty(paramString2)) && (paramTransferState != null)) {
      String str = "select count(*) from t_download_list where download_file_remote_path=?"
	  + " and download_dest_device_key=?";
      Cursor cursor = null;
      try {
	String druid = str + " and download_transmission_status<>"
		  + paramTransferState.getCode();
	cursor = database.rawQuery(druid, new String[] { paramString1, paramString2 });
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

      return false;
    }
    return false;
  }

  /**
   * Takes this instance's monitor, then the static LOCK inside updateProgress.
   */
  public final synchronized int updateTask(DownloadTask downloadTask) {
    return updateProgress(downloadTask);
  }

  /**
   * True only if a row with this id was removed.
   */
  public final boolean deleteTask(long paramLong) {
    long l = -1;
    try {
      l = database.delete(
	  "t_download_list", "id = ?",
	  new String[] { String.valueOf(paramLong) });

    } catch (Exception localException) {
      localException.printStackTrace();
    }
    return l > 0;
  }

  /**
   * Sets every row of this device back to WAITING, except rows already SUCCESS or TRANSMITING.
   * Returns true if at least one row changed. An empty key changes nothing.
   */
  public final boolean resetDeviceTasks(String paramString) {
    int i = 0 ;
    if (!TextUtils.isEmpty(paramString)) {
      ContentValues localContentValues = new ContentValues();
      localContentValues.put(
	  "download_transmission_status",
	  Integer.valueOf(TransferState.WAITING
	      .getCode()));
      synchronized (LOCK) {
        localContentValues.put("t_last_update_time",
	    dateFormat.format(Long.valueOf(System.currentTimeMillis())));
      }
      try {
	String sql = "download_dest_device_key= ? and "
	    + "download_transmission_status <> "
	    + TransferState.SUCCESS.getCode()
	    + " and download_transmission_status <> "
	    + TransferState.TRANSMITING.getCode();
	i = database.update(
	    "t_download_list", localContentValues,
	    sql, new String[] { paramString });

      } catch (Exception localException) {
	localException.printStackTrace();
      }
    }
    return i > 0;
  }

  /**
   * Marks every non-SUCCESS row of the device FAILED, including rows still TRANSMITING.
   */
  public final boolean markDeviceTasksFailed(String paramString)
  {
    int i = 0;
    if (!TextUtils.isEmpty(paramString)) {
      ContentValues localContentValues = new ContentValues();
      localContentValues.put(
	  "download_transmission_status",
	  Integer.valueOf(TransferState.FAILED
	      .getCode()));
      synchronized (LOCK) {
        localContentValues.put("t_last_update_time",
	    dateFormat.format(Long.valueOf(System.currentTimeMillis())));
      }
      try {
	String sql = "download_dest_device_key= ? and "
	    + "download_transmission_status <> "
	    + TransferState.SUCCESS.getCode();

	i = database.update(
	    "t_download_list", localContentValues,
	    sql, new String[] { paramString });

      } catch (Exception localException) {
	localException.printStackTrace();
      }
    }

    return i > 0;
  }

  public final boolean getReady() {
    return ready;
  }
}
