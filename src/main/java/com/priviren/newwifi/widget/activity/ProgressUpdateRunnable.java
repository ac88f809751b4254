/*
 * Copies a task's progress into the preview progress bar on the UI thread, skipping the update
 * when the bar does not exist.
 */
package com.priviren.newwifi.widget.activity;

import com.priviren.xcloud.data.DownloadTask;

/* 刷新加载进度的回调 */
final class ProgressUpdateRunnable implements Runnable {

	final PreviewTaskListener owner;
	private final DownloadTask task;

	ProgressUpdateRunnable(PreviewTaskListener owner, DownloadTask task) {
		this.owner = owner;
		this.task = task;
	}

	@Override
	public void run() {
		if (owner.activity.progressBar != null) {
			// Progress is read when the runnable runs, not when it was posted, so the bar shows
			// the task's latest value.
			int p = task.getProgress();
			owner.activity.progressBar.setProgress(p);
		}
	}
}
