/*
 * Runnable that shows the move_failed_readonly toast and then dismisses loadingDialog3; the null
 * and isShowing checks let it run whether or not the dialog is up.
 */
package com.priviren.newwifi.widget.activity;

import com.priviren.newwifi.R;
import com.priviren.xcloud.widget.expand.ToastUtils;

/**
 * 关闭对话框 任务三
 */
final class DismissDialogTaskThree implements Runnable {
	final MoveTaskThread moveTaskThread;

	DismissDialogTaskThree(MoveTaskThread moveTaskThread) {
		this.moveTaskThread = moveTaskThread;
	}

	@Override
	public final void run() {
		ToastUtils.showResource(R.string.move_failed_readonly, 0);
		if (moveTaskThread.activity.loadingDialog3 != null && moveTaskThread.activity.loadingDialog3.isShowing()) {
			moveTaskThread.activity.loadingDialog3.dismiss();
		}
	}
}
