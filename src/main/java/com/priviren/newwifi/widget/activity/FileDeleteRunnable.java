/*
 * Deletes one remote file on a worker thread and reports back on the UI thread. It starts an
 * asynchronous file operation for the single path, then either posts a runnable for a disk problem
 * or polls the task status every half second, storing each status in the activity's asyncResponse,
 * where DeleteResultRunnable reads it. Each return path posts exactly one runnable to the UI
 * thread, and each of those closes the loading dialog.
 */
package com.priviren.newwifi.widget.activity;

import com.priviren.xcloud.callback.StateListener;
import com.priviren.xcloud.correspondence.CloudConnectionHelper;
import com.priviren.xcloud.d.response.CreateAsyncFileOperateResponse;
import com.priviren.xcloud.status.FileOperationResult;
import java.util.ArrayList;
import java.util.List;

/* 将删除的文件信息放入操作线程中 */
final class FileDeleteRunnable implements Runnable {
	
	final RemoteFilePreviewActivity activity;
	private final String path;
	private final StateListener listener;
	
	FileDeleteRunnable(RemoteFilePreviewActivity activity, String path, StateListener listener) {
		this.activity = activity;
		this.path = path;
		this.listener = listener;
	}
	
	@Override
	public void run() {
		// The operation call takes a list, so the single path is wrapped in one.
		List<String> paths = new ArrayList<String>();
		paths.add(path);
		
		// 获得服务器端返回文件删除信息
		CreateAsyncFileOperateResponse createAsyncResponse
				= CloudConnectionHelper.createFileOperation(3, paths, null);
		// Cleared before any result is posted so a status from an earlier delete is not reported;
		// on the unpolled branch it stays null and the result runnable only closes the dialog.
		activity.asyncResponse = null;
		
		if (createAsyncResponse.getErrorType() == FileOperationResult.TYPE_FAILED_NOT_MOUNT_STORAGE_DEVICE) {
			activity.runOnUiThread(new NoMountRunnable(this, listener));
			return;
		}
		
		if (createAsyncResponse.getErrorType() == FileOperationResult.TYPE_DISK_READONLY) {
			activity.runOnUiThread(new ReadOnlyRunnable(this, listener));
			return;
		}
		
		if (createAsyncResponse.getErrorType() == FileOperationResult.TYPE_DISK_NO_SPACE) {
			activity.runOnUiThread(new NoSpaceRunnable(this, listener));
			return;
		}
		
		// Any start result other than these four posts the delete result with no status set.
		if (createAsyncResponse.isSuccess()
				&& createAsyncResponse.getErrorType() == FileOperationResult.TYPE_SUCCESS) {
			int connectFaildCount = 0;
			boolean isLoadEnd = false;
			// Sleeps before each poll, so even a task that finishes at once costs at least 500 ms.
			do {
				try {
					Thread.sleep(500L);
				} 
				catch (Exception e) {
					e.printStackTrace();
				}
				
				activity.asyncResponse = CloudConnectionHelper.getFileOperationStatus(
						createAsyncResponse.getTaskId());
				
				if(activity.asyncResponse.getErrorType()
						== FileOperationResult.TYPE_SUCCESS_OPERATION_FINISH) {
					isLoadEnd = true;
				}
				
				// Counts consecutive bad polls: a network or task error, a missing device or
				// target directory, or a negative error code. Any other poll resets the count to
				// zero.
				if(activity.asyncResponse.getErrorType() == FileOperationResult.TYPE_FAILED_ERROR_NET
						|| activity.asyncResponse.getErrorType() == FileOperationResult.TYPE_FAILED_TASK_ID_NOT_EXISTS
						|| activity.asyncResponse.getErrorType() == FileOperationResult.TYPE_FAILED_NOT_MOUNT_STORAGE_DEVICE
						|| activity.asyncResponse.getErrorType() == FileOperationResult.TYPE_FAILED_DEST_DIR_NOT_EXISTS
						|| activity.asyncResponse.getErrorType() == FileOperationResult.TYPE_FAILED_TASK_ID_NOT_EXISTS
						|| activity.asyncResponse.getErrorCode() < 0) {
					connectFaildCount++;
				}
				else {
					connectFaildCount = 0;
				}
						
				// Gives up after four bad polls in a row: counts 1 to 3 keep polling and the
				// fourth makes 4, which is over 3. A finished status ends the loop on its own.
				if (connectFaildCount > 3) {
					isLoadEnd = true;
				}
			} 
			while(!isLoadEnd);
			
			// The last stored status is what the result runnable reports, whether polling ended on
			// finish or on repeated failures.
			activity.runOnUiThread(new DeleteResultRunnable(this, listener));
		}
		else {
			activity.runOnUiThread(new DeleteResultRunnable(this, listener));
		}
	}
}
