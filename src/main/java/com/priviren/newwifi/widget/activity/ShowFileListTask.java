/*
 * UI task for a subfolder listing that shows both up buttons (0 is View.VISIBLE) and sets
 * inSubfolder, undoing HideFileListTask.
 */
package com.priviren.newwifi.widget.activity;

/**
 * 显示文件列表任务
 */
final class ShowFileListTask implements Runnable {
	final FileListLoaderThread loaderThread;

	ShowFileListTask(FileListLoaderThread fileListLoaderThread) {
		this.loaderThread = fileListLoaderThread;
	}

	public final void run() {
		loaderThread.activity.headerUpButton.setVisibility(0);
		loaderThread.activity.upButton.setVisibility(0);
		loaderThread.activity.inSubfolder = true;
	}
}
