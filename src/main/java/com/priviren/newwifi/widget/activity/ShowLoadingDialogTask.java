/*
 * UI task that opens the loading progress dialog and stores it in copyLoadingDialog, where later
 * loads and FinishFileListLoadTask check for it and dismiss it. Any exception is swallowed, which
 * leaves the field unchanged.
 */
package com.priviren.newwifi.widget.activity;

import com.priviren.newwifi.R;
import com.priviren.xcloud.widget.expand.ProgressDialog;

/**
 * 显示正在载入的对话框
 */
final class ShowLoadingDialogTask implements Runnable {
	final FileListLoaderThread loaderThread;

	ShowLoadingDialogTask(FileListLoaderThread fileListLoaderThread) {
		this.loaderThread = fileListLoaderThread;
	}

	public final void run() {
		try {
			loaderThread.activity.copyLoadingDialog = ProgressDialog
					.showWithMessageRes(loaderThread.activity, R.string.global_loding);
		} catch (Exception e) {
		}
	}
}
