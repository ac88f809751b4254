/*
 * Keeps upload tasks in t_upload_list of xcloud.db, one row per local file and destination device
 * key, with sizes, state code, type code and two text timestamps. insertTask adds a row unless
 * hasTask finds an unfinished task for the same path and key. updateProgress rewrites the size,
 * state and md5 of a row by id, while findTask and listTasks rebuild UploadTask objects from rows,
 * parsing the timestamps back into dates. Bulk updates mark a device's unfinished tasks FAILED or
 * reset them to WAITING, and deletes remove rows by id or by state.
 */
package com.priviren.xcloud.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.priviren.xcloud.data.UploadTask;
import com.priviren.xcloud.status.TaskType;
import com.priviren.xcloud.status.TransferState;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public final class UploadTaskStore {
	private DatabaseHelper dbHelper;
	private SQLiteDatabase database;
	private SimpleDateFormat dateFormat;
	private boolean closed;

	/**
	 * A failed open is only printed, leaving database null for all later calls.
	 */
	public UploadTaskStore(Context context) {
		dbHelper = new DatabaseHelper(context, "xcloud.db");
		dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		try {
			database = dbHelper.getWritableDatabase();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Static, so the check-then-insert in insertTask, progress updates and every use of the date
	 * format are serialised across all instances in the process. Deletes and the queries
	 * themselves do not take it.
	 */
	private static final Object lock = new Object();

	/**
	 * @description:持久化上传任务
	 * @return 插入记录的id。如果 id<=0则插入失败
	 */
	public long insertTask(UploadTask task) {
		// Returns -1 when the path or key is empty, when a matching unfinished task already
		// exists, or when the insert fails.
		long id = -1;

		synchronized (lock) {
			String localPath = task.getLocalPath();
			String deviceKey = task.getDestDeviceKey();
			if (task != null && !TextUtils.isEmpty(localPath)
					&& !TextUtils.isEmpty(deviceKey)
					&& !hasTask(task.getLocalPath(), task.getDestDeviceKey(), TransferState.SUCCESS)) {
				ContentValues value = new ContentValues();
				value.put("upload_task_type", task.getTaskType().getTypeCode());
				value.put("upload_dest_device_key", task.getDestDeviceKey());
				value.put("upload_file_remote_path", task.getRemotePath());
				value.put("upload_file_local_path", task.getLocalPath());
				value.put("file_name", task.getFileName());
				value.put("upload_file_size", task.getFileSize());
				value.put("uploaded_file_size", task.getUploadedSize());
				value.put("upload_transmission_status", task.getStatus().getCode());
				// Both timestamps use the yyyy-MM-dd HH:mm:ss text that findTask and listTasks
				// parse back with the same format. Formatting happens inside the lock because
				// SimpleDateFormat is not thread-safe.
				value.put("create_time",
						dateFormat.format(System.currentTimeMillis()));
				value.put("t_last_update_time",
						dateFormat.format(System.currentTimeMillis()));
				try {
					id = database.insert(
							"t_upload_list", null, value);

				} catch (Exception e) {

					e.printStackTrace();
				}
			}
		}
		return id;
	}

	/**
	 * @description:更新上传任务进度
	 * @return 执行了update操作的记录条数。如果 <=0则更新失败
	 */
	private int updateProgressLocked(UploadTask task) {
		// Writes uploaded size, state code and md5 for the row with the task's id and stamps both
		// the task and the row with the current time. Returns the number of rows changed: 0 for a
		// null task, an unknown id or a failure.
		int effect = 0;

		synchronized (lock) {
			if (null != task) {
				ContentValues value = new ContentValues();
				value.put("uploaded_file_size", task.getUploadedSize());
				value.put("upload_transmission_status", task.getStatus().getCode());
				value.put("upload_md5", task.getMd5());

				// The in-memory Date and the stored text come from separate clock reads, so they
				// can differ by a few milliseconds.
				task.setLastUpdateTime(new Date());
				long currentTime = System.currentTimeMillis();
				value.put("t_last_update_time",
						dateFormat.format(currentTime));
				try {
					effect = database
							.update("t_upload_list",
									value, "id= ? ", new String[]{String
											.valueOf(task.getId())});
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return effect;
	}

	/**
	 * Takes this instance's monitor and then the static lock. Calls on one instance wait at both,
	 * while calls on different instances still meet at the static lock.
	 */
	public synchronized int updateProgress(UploadTask task) {
		return updateProgressLocked(task);
	}
	

	/**
	 * Matches only SUCCESS rows for the path and key and builds the task from the first one.
	 * Returns null when either argument is empty, no such row exists or the query fails.
	 */
	public UploadTask findTask(String localPath, String deviceKey) {
		UploadTask task = null;
		if (!TextUtils.isEmpty(localPath) && !TextUtils.isEmpty(deviceKey)) {
			Cursor cursor = null;
			String sql = "select * from t_upload_list where upload_file_local_path=? and upload_dest_device_key=?";
			sql += " and upload_transmission_status=" + TransferState.SUCCESS.getCode();

			try {
				cursor = database.rawQuery(sql, new String[] { localPath, deviceKey });
				if (cursor.moveToFirst()) {
					long id = cursor.getLong(cursor.getColumnIndex("id"));
					String l = cursor.getString(cursor.getColumnIndex("upload_file_local_path"));
					String r = cursor.getString(cursor.getColumnIndex("upload_file_remote_path"));
					String fileName = cursor.getString(cursor.getColumnIndex("file_name"));
					long fileSize = cursor.getLong(cursor.getColumnIndex("upload_file_size"));
					long uploadedSize = cursor.getLong(cursor.getColumnIndex("uploaded_file_size"));
					TransferState status = TransferState.fromCode(cursor.getInt(cursor.getColumnIndex("upload_transmission_status")));
					String createTime = cursor.getString(cursor.getColumnIndex("create_time"));
					String updateTime = cursor.getString(cursor.getColumnIndex("t_last_update_time"));
					String destKey = cursor.getString(cursor.getColumnIndex("upload_dest_device_key"));
					TaskType type = TaskType.fromTypeCode(cursor.getInt(cursor.getColumnIndex("upload_task_type")));

					Date d = null;
					Date updateDate = null;

					try {
						// If a parse fails, the date being parsed and any after it stay null, yet
						// the task is still built and returned.
						synchronized (lock) {
							d = dateFormat.parse(createTime);
							updateDate = dateFormat.parse(updateTime);
						}

					} catch (ParseException e) {
						e.printStackTrace();
					}

					task = new UploadTask(r, l, fileName, fileSize, uploadedSize, status, d);
					task.setId(id);
					task.setLastUpdateTime(updateDate);
					task.setDestDeviceKey(destKey);
					task.setTaskType(type);
				}
			} catch (Exception e) {
				e.printStackTrace();
				task = null;
			} finally {
				if (cursor != null && !cursor.isClosed()) {
					cursor.close();
				}
			}
		}
		return task;
	}

	/**
	 * @param status：条件任务状态
	 * @param isEqual：任务状态是否相等
	 * @param deviceKey
	 *            :目标设备
	 * @param sortWithCreateTime
	 *            : 为 true 时按创建时间降序排列，否则升序排列
	 * @return 根据任务上传状态依据创建时间排序的任务集合
	 */
	public List listTasks(TransferState status, boolean isEqual,
			String deviceKey, boolean sortWithCreateTime) {
		// A null status gives an empty list. A failure partway through returns the tasks read so
		// far.
		List results = new ArrayList();
		if (null != status) {
			Cursor cursor = null;
			String sql = "select * from t_upload_list where upload_dest_device_key=? and ";
			String order = sortWithCreateTime ? "desc" : "asc";
			if (isEqual) {
				sql += "upload_transmission_status=";
			} else {
				sql += "upload_transmission_status<>";
			}
			// The state code is appended directly. For example, isEqual false with code c and
			// sortWithCreateTime false ends the query with upload_transmission_status<>c order by
			// create_time asc.
			sql += status.getCode();
			// Sorting the text create_time is chronological because yyyy-MM-dd HH:mm:ss orders
			// lexically the same way as by time.
			sql += " order by create_time " + order;
			try {
				// String.valueOf turns a null deviceKey into the text "null", which matches only
				// rows storing that text.
				cursor = database.rawQuery(sql, new String[] { String.valueOf(deviceKey) });

				if (cursor.moveToFirst()) {
					for (; !cursor.isAfterLast(); cursor.moveToNext()) {
						long id = cursor.getLong(cursor.getColumnIndex("id"));
						String l = cursor.getString(cursor.getColumnIndex("upload_file_local_path"));
						String r = cursor.getString(cursor.getColumnIndex("upload_file_remote_path"));
						String fileName = cursor.getString(cursor.getColumnIndex("file_name"));
						long fileSize = cursor.getLong(cursor.getColumnIndex("upload_file_size"));
						long uploadedSize = cursor.getLong(cursor.getColumnIndex("uploaded_file_size"));
						TransferState transferStatus = TransferState.fromCode(cursor.getInt(cursor.getColumnIndex("upload_transmission_status")));
						String createTime = cursor.getString(cursor.getColumnIndex("create_time"));
						String updateTime = cursor.getString(cursor.getColumnIndex("t_last_update_time"));
						String destKey = cursor.getString(cursor.getColumnIndex("upload_dest_device_key"));
						TaskType type = TaskType.fromTypeCode(cursor.getInt(cursor.getColumnIndex("upload_task_type")));

						Date d = null;
						Date updateDate = null;
						try {
							synchronized (lock) {
								d = dateFormat.parse(createTime);
								updateDate = dateFormat.parse(updateTime);
							}
						} catch (ParseException e) {
							e.printStackTrace();
						}
						UploadTask task = new UploadTask(r, l, fileName, fileSize, uploadedSize, transferStatus, d);
						task.setId(id);
						task.setLastUpdateTime(updateDate);
						task.setDestDeviceKey(destKey);
						task.setTaskType(type);
						results.add(task);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (cursor != null && !cursor.isClosed()) {
					cursor.close();
				}
			}
		}
		return results;
	}

	/**
	 * @description:删除指定的上传任务
	 * @param id
	 *            参数id>0
	 */
	public boolean deleteTask(long id) {
		// Gives true only when a row with that id was removed. A missing id and a failure both
		// give false.
		long effect = -1;
		try {
			effect = database.delete("t_upload_list", "id = ?",
					new String[]{String.valueOf(id)});
		} catch (Exception e) {
			e.printStackTrace();
		}
		return effect > 0 ? true : false;
	}

	/**
	 * @description: 删除指定状态的上传任务
	 * @param status
	 *            :指定item的状态
	 * @param isEqual
	 *            :是否指定的状态相等
	 */
	public boolean deleteTasksByStatus(TransferState status, boolean isEqual, String deviceKey) {
		if (null != status && !TextUtils.isEmpty(deviceKey)) {
			long effect = -1;
			try {
				// Only the operator is spliced into the clause; the state code and key are bound.
				// False covers an empty key, a null status, no matching rows and a failure.
				String validation = isEqual ? "=" : "<>";
				effect = database.delete("t_upload_list",
						"upload_transmission_status " + validation + " ?  and upload_dest_device_key = ? "
						, new String[] { String.valueOf(status.getCode()),deviceKey });
			} catch (Exception e) {
				e.printStackTrace();
			}
			return effect > 0 ? true : false;
		} else {
			return false;
		}
	}

	/**
	 * status is the state to exclude, not to match: true means at least one row for the path and
	 * key is in any other state. Unlike the sync stores' checks, a failed count returns false
	 * here.
	 */
	public boolean hasTask(String localPath, String deviceKey, TransferState status) {
		if (!TextUtils.isEmpty(localPath) && !TextUtils.isEmpty(deviceKey) && null != status) {
			Cursor cursor = null;
			String sql = "select count(*) from t_upload_list where upload_file_local_path=? and upload_dest_device_key=?";
			sql += " and upload_transmission_status<>" + status.getCode();

			try {
				cursor = database.rawQuery(sql, new String[] { localPath, deviceKey });
				cursor.moveToFirst();
				long count = cursor.getLong(0);
				if (count > 0) {
					return true;
				}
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

	public boolean isClosed() {
		return closed;
	}
	
	/**
	 * 标记上传未完成的文件为失败
	 */
	public boolean markAllFailed(String destKey){
		// Sets every non-SUCCESS task of the device to FAILED, including ones currently
		// transmitting, and returns true when any row changed.
		boolean bool = false;
		if(!TextUtils.isEmpty(destKey)){
			ContentValues value = new ContentValues();
			value.put("upload_transmission_status", TransferState.FAILED.getCode());
			long currentTime = System.currentTimeMillis();
			synchronized (lock) {
				value.put("t_last_update_time",
						dateFormat.format(currentTime));
			}
			int effect = 0;
			try {
				effect = database.update("t_upload_list",
						value, "upload_dest_device_key= ? and upload_transmission_status <> "
								+ TransferState.SUCCESS.getCode(),
								new String[]{destKey});
			} catch (Exception e) {
				e.printStackTrace();
			}
			if(effect>0){
				bool = true;
			}
		}
		return bool;
	}

	/**
	 * 重置上传等待标识
	 */
	public boolean resetTasksToWaiting(String destKey) {
		// Moves to WAITING each task of the device that is neither SUCCESS nor TRANSMITING, so a
		// running upload keeps its state. False means an empty key, no rows changed, or a failed
		// update.
		boolean bool = false;
		if (!TextUtils.isEmpty(destKey)) {
			ContentValues value = new ContentValues();
			value.put("upload_transmission_status", TransferState.WAITING.getCode());
			long currentTime = System.currentTimeMillis();
			// Only the formatting is held under the lock; the update itself runs outside it.
			synchronized (lock) {
				value.put("t_last_update_time",
						dateFormat.format(currentTime));
			}
			int effect = 0;
			try {
				effect = database
						.update("t_upload_list",
								value,
								"upload_dest_device_key= ? and upload_transmission_status <> "
										+ TransferState.SUCCESS.getCode()
										+ " and upload_transmission_status <> "
										+ TransferState.TRANSMITING.getCode(),
										new String[] { destKey });
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (effect > 0) {
				bool = true;
			}
		}
		return bool;
	}

}
