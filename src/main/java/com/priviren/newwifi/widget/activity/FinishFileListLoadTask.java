/*
 * UI task run at the end of every folder load. On failure it toasts the folder_loaded message
 * filled with the target folder's name, and in every case it closes copyLoadingDialog if that
 * dialog is showing.
 */
package com.priviren.newwifi.widget.activity;

import com.priviren.newwifi.R;
import com.priviren.xcloud.widget.expand.ToastUtils;

/**
 * 文件列表完成加载任务
 */
final class FinishFileListLoadTask implements Runnable {
	private final boolean succeeded;
	final FileListLoaderThread loaderThread;

	FinishFileListLoadTask(FileListLoaderThread fileListLoaderThread, boolean b) {
		this.loaderThread = fileListLoaderThread;
		this.succeeded = b;
	}

	@Override
	public final void run() {
		if (!succeeded) {
			String tip = loaderThread.activity.getString(R.string.folder_loaded,
					new Object[] { loaderThread.targetFile.getName() });
			ToastUtils.show(tip, 0);
		}
		if ((loaderThread.activity.copyLoadingDialog != null && loaderThread.activity.copyLoadingDialog.isShowing()))
		{
			loaderThread.activity.copyLoadingDialog.dismiss();
		}
	}
}
