/*
 * Loads an image preview for a thumbnail from the connected device, choosing by the device's
 * version between a background thumbnail task and a regular download into the preview directory.
 * When there is no name, no device, or the download cannot start, the callback gets null at once.
 * Otherwise the result is left to ThumbnailPreviewTask or DownloadPreviewListener.
 */
package com.priviren.xcloud.image;

import android.text.TextUtils;

import com.priviren.xcloud.AppState;
import com.priviren.xcloud.constants.AppConstants;
import com.priviren.xcloud.data.Device;
import com.priviren.xcloud.data.DownloadTask;
import com.priviren.xcloud.data.ThumbnailCache;
import com.priviren.xcloud.status.TaskStartResult;
import com.priviren.xcloud.transfer.TransferManager2;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public final class PreviewManager {
	private static PreviewManager instance = null;

	List tasks = new ArrayList();

	AppState app = AppState.getInstance();

	/**
	 * Lazily created singleton, synchronized on the class so concurrent first calls still create
	 * only one instance.
	 */
	public synchronized static PreviewManager getInstance() {
		if (instance == null) {
			instance = new PreviewManager();
		}

		return instance;
	}

	public final void loadPreview(ThumbnailCache thumb, final int height, final int width, final PreviewCallback callback, final DownloadCallback strategyCallback) {
		if (thumb == null || TextUtils.isEmpty(thumb.getName())) {
			if (callback != null) {
				callback.onBitmapReady(null);
			}

			return;
		}

		final Device device = app.getCurConnectedDevice();
		
		if (device != null) {
			// 预览文件目录。
			final String filePath = new StringBuilder(String.valueOf(FileUtils.getRootPath())).append(AppConstants.PREVIEW_DIR).toString();

			// Devices at version 506 or later get their preview from a thumbnail task on a new
			// thread; older ones go through a full download.
			if (device.getVersion() >= 506) {
				Logger.debugWithTag("xCloud", "Preview - 使用缩略图预览.");
				
				final String fileName = thumb.getName();
				
				// 创建线程生成缩略图。
				new Thread(new ThumbnailPreviewTask(this, fileName, height, width, filePath, callback, strategyCallback)).start();
			} else {
				Logger.debugWithTag("xCloud", "Preview - 使用下载图片进行预览.");
				
				final String fileName = thumb.getName();
				
				DownloadTask task = new DownloadTask();
				task.setRemotePath(fileName);
				task.prepare();
				task.setKey(thumb.getKey());
				task.setSize(thumb.getSize());
				task.markAsPreview();

				// The local file is named after the thumbnail key inside the preview directory:
				// root + PREVIEW_DIR + separator + key.
				String previewFileName = new StringBuilder(String.valueOf(filePath)).append(File.separator).append(thumb.getKey()).toString();
				
				task.setLocalPath(previewFileName);

				final File file = new File(previewFileName);

				TransferManager2.addTaskListener(new DownloadPreviewListener(this, fileName, previewFileName, strategyCallback, file, callback));
				
				TaskStartResult result = TransferManager2.addTask(task, app.getContext(), false);

				// SUCCESS or FAILED_TASK_EXISTS means a download for this task is under way, so
				// the callback is left to the listener. Any other result reports null now.
				if ((!TaskStartResult.SUCCESS.equals(result)) && (!TaskStartResult.FAILED_TASK_EXISTS.equals(result))) {
					if (callback != null) {
						callback.onBitmapReady(null);
					}
				}
			}
		} else {
			if (callback != null) {
				callback.onBitmapReady(null);
			}
		}
	}
}
