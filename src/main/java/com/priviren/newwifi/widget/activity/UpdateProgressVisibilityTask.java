/*
 * Runnable that copies the sizes of completedTasks and pendingPhotos into captureCount and
 * failureCount. When the two are equal it resets and hides the progress bar; sizes of 3 and 3 hide
 * it, while 2 and 3 leave it shown.
 */
package com.priviren.newwifi.widget.activity;

/**
 * 更新照片上传进度条可见性任务
 */
final class UpdateProgressVisibilityTask implements Runnable {
	final NewWifiCameraActivity activity;

	UpdateProgressVisibilityTask(NewWifiCameraActivity context) {
		this.activity = context;
	}

	public final void run() {
		activity.captureCount = activity.completedTasks.size();
		activity.failureCount = activity.pendingPhotos.size();

		if (activity.captureCount == activity.failureCount) {
			activity.progressBar.setProgress(0);
			if (activity.progressBar.isShown())
				activity.progressBar.setVisibility(8);
		}
	}
}
