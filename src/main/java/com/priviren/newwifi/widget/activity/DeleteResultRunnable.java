/*
 * Reports the outcome of a polled delete task on the UI thread: it reads the last status the
 * delete worker stored in the activity, shows a toast chosen by how many items failed, tells the
 * listener whether the delete succeeded, and closes the loading dialog. When no status was stored,
 * no toast is shown and the listener is not called; only the dialog is closed.
 */
package com.priviren.newwifi.widget.activity;

import android.widget.Toast;
import com.priviren.newwifi.R;
import com.priviren.xcloud.callback.StateListener;
import com.priviren.xcloud.d.response.OperateErrorItem;
import com.priviren.xcloud.image.FileUtils;
import com.priviren.xcloud.widget.expand.ToastUtils;

/* 删除操作的结果回调线程 */
final class DeleteResultRunnable implements Runnable {

	final FileDeleteRunnable owner;
	private final StateListener listener;

	DeleteResultRunnable(FileDeleteRunnable owner, StateListener listener) {
		this.owner = owner;
		this.listener = listener;
	}

	@Override
	public void run() {
		// 判断文件删除成功与否的状态信息
		if (owner.activity.asyncResponse != null) {
			// Failures are derived as total minus successes, e.g. 5 items with 3 successes gives
			// 2, which takes the multi-item branch with a long toast.
			int faildCount = owner.activity.asyncResponse.getCount()
					- owner.activity.asyncResponse.getSuccessCount();
			if (faildCount > 0) {
				if (faildCount == 1) {
					// With exactly one failure the first error item is taken as that failure,
					// supplying the file name and the error type for the message.
					String fileName = FileUtils
							.getFileName(((OperateErrorItem) owner.activity.asyncResponse
									.getErrorList().get(0)).getFile()
									.toString());
					switch (((OperateErrorItem) owner.activity.asyncResponse.getErrorList().get(0))
							.getErrorType()) {
					case TYPE_FAILED_CANT_DELETE:
						ToastUtils.show(
								owner.activity.getString(
										R.string.FAILD_DELETE_ERROR, fileName),
								Toast.LENGTH_SHORT);
						break;
					case TYPE_FAILED_DEST_FILE_NOT_EXISTS:
						ToastUtils.show(
								owner.activity.getString(
										R.string.FAILED_TASK_ID_NOT_EXISTS,
										fileName), Toast.LENGTH_SHORT);
						break;
					default:
						ToastUtils.showResource(R.string.delete_error,
								Toast.LENGTH_SHORT);
						break;
					}
				}
				else {
					ToastUtils.show(
							owner.activity.getString(
									R.string.FAILED_DELETE_ITEMS_ERROR,
									faildCount), Toast.LENGTH_LONG);
				}
				// Any failure count above zero reports false, whichever toast was chosen.
				if (listener != null) {
					listener.onStateChanged(false);
				}
			}
			else { // 删除成功时返回的结果
				if (listener != null) {
					listener.onStateChanged(true);
				}
				ToastUtils.show("文件删除成功", Toast.LENGTH_SHORT);
			}
		}

		// Runs whether or not a status was stored, so the dialog is closed on every path through
		// this runnable.
		if (owner.activity.loadingDialog != null
				&& owner.activity.loadingDialog.isShowing()) {
			owner.activity.loadingDialog.dismiss();
		}
	}
}
