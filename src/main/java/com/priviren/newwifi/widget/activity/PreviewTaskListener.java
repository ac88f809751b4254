/*
 * Listens to transfer tasks for the file being previewed. The started and completed callbacks both
 * unregister the listener, set the activity's loaded flag and refresh its view, then post UI work:
 * started posts the ready step with the task, completed posts the download-failed toast. Removal
 * only posts a progress refresh, and additions are ignored.
 */
package com.priviren.newwifi.widget.activity;

import com.priviren.xcloud.callback.TaskListener;
import com.priviren.xcloud.data.DownloadTask;
import com.priviren.xcloud.transfer.TransferManager2;

/* 文件预览加载状态监听器 */
final class PreviewTaskListener implements TaskListener {

	final RemoteFilePreviewActivity activity;

	PreviewTaskListener(RemoteFilePreviewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStarted(DownloadTask task) {
		TransferManager2.removeTaskListener(this);
		activity.loaded = true;
		activity.updateView();
		activity.runOnUiThread(new PreviewReadyRunnable(this, task));
	}

	@Override
	public void onCompleted(DownloadTask task) {
		TransferManager2.removeTaskListener(this);
		activity.loaded = true;
		activity.updateView();
		activity.runOnUiThread(new DownloadFailedRunnable(this));
	}

	@Override
	public void onRemoved(DownloadTask task) {
		activity.runOnUiThread(new ProgressUpdateRunnable(this, task));
	}

	@Override
	public void onAdded(DownloadTask task) {
	}
}
