/*
 * Runnable that sets the progress bar's current value, narrowed from long to int, and makes the
 * bar visible (0 is View.VISIBLE) when it is hidden.
 */
package com.priviren.newwifi.widget.activity;

/**
 * 照片上传设置进度任务
 */
final class SetProgressTask implements Runnable {
	private final long progress;
	final NewWifiCameraActivity activity;

	SetProgressTask(NewWifiCameraActivity context, long progress) {
		this.activity = context;
		this.progress = progress;
	}

	public final void run() {
		activity.progressBar.setProgress((int) progress);
		if (!activity.progressBar.isShown()) {
			activity.progressBar.setVisibility(0);
		}
	}
}
