/*
 * UI task for the root listing that hides both up buttons (8 is View.GONE) and clears inSubfolder,
 * reversing ShowFileListTask.
 */
package com.priviren.newwifi.widget.activity;

/**
 * 隐藏文件列表任务
 */
final class HideFileListTask implements Runnable {
	final FileListLoaderThread loaderThread;

	HideFileListTask(FileListLoaderThread fileListLoaderThread) {
		this.loaderThread = fileListLoaderThread;
	}

	public final void run() {
		loaderThread.activity.headerUpButton.setVisibility(8);
		loaderThread.activity.upButton.setVisibility(8);
		loaderThread.activity.inSubfolder = false;
	}
}
