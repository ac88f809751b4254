/*
 * Runnable that updates the progress bar for one upload in a single step: the maximum comes from
 * the task's total size and the value from the given progress, both narrowed to int. It then shows
 * the bar if it is hidden.
 */
package com.priviren.newwifi.widget.activity;

import com.priviren.xcloud.data.UploadTask;

final class SetUploadProgressTask implements Runnable {
	private final UploadTask task;
	private final long progress;
	final NewWifiCameraActivity activity;

	SetUploadProgressTask(NewWifiCameraActivity context,
			UploadTask task, long progress) {
		this.activity = context;
		this.task = task;
		this.progress = progress;
	}

	@Override
	public final void run() {
		activity.progressBar.setMax((int) task.getTotalSize());
		activity.progressBar.setProgress((int) progress);
		if (!activity.progressBar.isShown()) {
			activity.progressBar.setVisibility(0);
		}
	}
}
