/*
 * UI task that closes the rename progress dialog and turns the rename result into a toast, an
 * activity result and finish.
 */
package com.priviren.newwifi.widget.activity;

import android.content.Intent;

import com.priviren.newwifi.R;
import com.priviren.xcloud.status.FileTransferResult;
import com.priviren.xcloud.widget.expand.ToastUtils;

/**
 * 重命名文件结果任务
 */
final class RenameFileResultTask implements Runnable {
	private final FileTransferResult result;
	final RenameFileThread renameThread;

	RenameFileResultTask(RenameFileThread activity, FileTransferResult result) {
		this.renameThread = activity;
		this.result = result;
	}

	public final void run() {
		if (renameThread.activity.progressDialog != null
				&& renameThread.activity.progressDialog.isShowing()) {
			renameThread.activity.progressDialog.dismiss();
		}

		// Success returns result code 1 with a "filePath" extra of parentPath + "/" + newName, so
		// /a and y give /a/y. A target that already exists, a network error and any other result
		// each show their own toast, return code 3 with no data, and also finish the activity.
		if (result == FileTransferResult.SUCCESS) {
			Intent i = new Intent();
			i.putExtra("filePath", renameThread.activity.parentPath + "/" + renameThread.activity.newName);
			ToastUtils.showResource(R.string.rename_success, 0);
			renameThread.activity.setResult(1, i);
			renameThread.activity.finish();
		} else if (result == FileTransferResult.FAILED_TARGET_FILE_EXISTS) {
			ToastUtils.showResource(R.string.rename_target_exists, 0);
			renameThread.activity.setResult(3);
			renameThread.activity.finish();
		} else if (result == FileTransferResult.FAILED_NET_ERROR) {
			ToastUtils.showResource(R.string.global_network_timeout, 0);
			renameThread.activity.setResult(3);
			renameThread.activity.finish();
		} else {
			ToastUtils.showResource(R.string.global_operate_failed, 0);
			renameThread.activity.setResult(3);
			renameThread.activity.finish();
		}
	}
}
