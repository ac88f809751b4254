/*
 * UI task for the rename in MyFileRenameNewActivity that closes the progress dialog if it is
 * showing, then maps the result to a toast, an activity result and finish.
 */
package com.priviren.newwifi.widget.activity;

import android.content.Intent;

import com.priviren.newwifi.R;
import com.priviren.xcloud.status.FileTransferResult;
import com.priviren.xcloud.widget.expand.ToastUtils;

/**
 * 重命名文件结果任务
 */
final class RenameNewFileResultTask implements Runnable {
	private final FileTransferResult result;
	final RenameNewFileThread renameThread;

	RenameNewFileResultTask(RenameNewFileThread renameActivity,
			FileTransferResult result) {
		this.renameThread = renameActivity;
		this.result = result;
	}

	@Override
	public final void run() {
		if (renameThread.activity.progressDialog != null
				&& renameThread.activity.progressDialog.isShowing()) {
			renameThread.activity.progressDialog.dismiss();
		}
		// Only SUCCESS returns code 1, with "filePath" set to parentPath + "/" + newName;
		// parentPath /docs and newName b.txt give /docs/b.txt.
		if (result == FileTransferResult.SUCCESS) {
			Intent resultIntent = new Intent();
			resultIntent.putExtra("filePath", renameThread.activity.parentPath + "/"
					+ renameThread.activity.newName);

			ToastUtils.showResource(R.string.rename_success, 0);
			renameThread.activity.setResult(1, resultIntent);
			renameThread.activity.finish();
		} else if (result == FileTransferResult.FAILED_NET_ERROR) {
			ToastUtils.showResource(R.string.global_network_timeout, 0);
			Intent resultIntent = new Intent();
			renameThread.activity.setResult(3, resultIntent);
			renameThread.activity.finish();
		} else if (result == FileTransferResult.FAILED_TARGET_FILE_EXISTS) {
			ToastUtils.showResource(R.string.rename_target_exists, 0);
			Intent resultIntent = new Intent();
			renameThread.activity.setResult(3, resultIntent);
			renameThread.activity.finish();
		} else {
			ToastUtils.showResource(R.string.global_operate_failed, 0);
			Intent resultIntent = new Intent();
			renameThread.activity.setResult(3, resultIntent);
			renameThread.activity.finish();
		}
	}
}
