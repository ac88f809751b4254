package com.priviren.xcloud.image;

import android.graphics.Bitmap;

import com.priviren.xcloud.callback.TaskListener;
import com.priviren.xcloud.data.DownloadTask;
import com.priviren.xcloud.transfer.TransferManager2;

import java.io.File;

/**
 * Waits for the transfer of a picture downloaded for preview, hands the picture to the
 * callbacks when it is done, and stops listening once the transfer has succeeded or failed.
 */
final class DownloadPreviewListener implements TaskListener {
	final PreviewManager manager;
	private final String fileName;
	private final String previewFileName;
	private final DownloadCallback strategyCallback;
	private final File file;
	private final PreviewCallback callback;

	DownloadPreviewListener(PreviewManager manager, String fileName, String previewFileName,
			DownloadCallback strategyCallback, File file, PreviewCallback callback) {
		this.manager = manager;
		this.fileName = fileName;
		this.previewFileName = previewFileName;
		this.strategyCallback = strategyCallback;
		this.file = file;
		this.callback = callback;
	}

	/**
	 * The preview file is there: the download is complete, and the callback gets the decoded
	 * picture, or the file's path when it could not be decoded.
	 */
	static void deliver(String fileName, File file, PreviewCallback callback, DownloadCallback strategyCallback) {
		if (strategyCallback != null) {
			strategyCallback.onComplete(fileName);
		}
		if (callback != null) {
			Bitmap bitmap = BitmapLoader.decodeFile(file.getAbsolutePath());
			if (bitmap != null) {
				callback.onBitmapReady(bitmap);
			} else {
				callback.onLoadFailed(fileName, file.getAbsolutePath());
			}
		}
	}

	private boolean isMine(DownloadTask task) {
		return task != null && fileName.equals(task.getRemotePath()) && previewFileName.equals(task.getLocalPath());
	}

	@Override
	public void onAdded(DownloadTask task) {
	}

	/**
	 * The transfer workers report progress through onRemoved, a finished transfer through
	 * onStarted and a failed one through onCompleted.
	 */
	@Override
	public void onRemoved(DownloadTask task) {
		if (isMine(task) && strategyCallback != null) {
			strategyCallback.onProgress(fileName, task.getSize(), task.getTransferredSize());
		}
	}

	@Override
	public void onStarted(DownloadTask task) {
		if (isMine(task)) {
			TransferManager2.removeTaskListener(this);
			deliver(fileName, file, callback, strategyCallback);
		}
	}

	@Override
	public void onCompleted(DownloadTask task) {
		if (isMine(task)) {
			TransferManager2.removeTaskListener(this);
			if (strategyCallback != null) {
				strategyCallback.onError(fileName);
			}
			if (callback != null) {
				callback.onBitmapReady(null);
			}
		}
	}
}
