/*
 * Runs on the UI thread when the preview download reports it has started: it fills the progress
 * bar and passes the task's local path to the activity for display.
 */
package com.priviren.newwifi.widget.activity;

import com.priviren.xcloud.data.DownloadTask;

/* 预览就绪之后的操作 */
final class PreviewReadyRunnable implements Runnable {

	final PreviewTaskListener owner;
	private final DownloadTask task;

	PreviewReadyRunnable(PreviewTaskListener owner, DownloadTask task) {
		this.owner = owner;
		this.task = task;
	}

	@Override
	public void run() {
		if (owner.activity.progressBar != null) {
			owner.activity.progressBar.setProgress(100);
		}

		// Stops here if the activity is finishing, so no file path is posted to a closing screen.
		if (owner.activity == null || owner.activity.isFinishing()) {
			return;
		}
		RemoteFilePreviewActivity.postFilePath(owner.activity, task.getPath());
	}
}
