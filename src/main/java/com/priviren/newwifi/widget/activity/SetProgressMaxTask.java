/*
 * Runnable that sets the progress bar maximum from a long narrowed to int, then makes the bar
 * visible (0 is View.VISIBLE) if it is not already shown.
 */
package com.priviren.newwifi.widget.activity;

/**
 * 照片上传设置最大进度任务
 */
final class SetProgressMaxTask implements Runnable {
	private final long max;
	final NewWifiCameraActivity activity;

	SetProgressMaxTask(NewWifiCameraActivity context, long len) {
		this.activity = context;
		this.max = len;
	}

	public final void run() {
		activity.progressBar.setMax((int) max);
		if (!activity.progressBar.isShown()) {
			activity.progressBar.setVisibility(0);
		}
	}

}
