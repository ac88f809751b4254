package com.priviren.xcloud.image;

import com.priviren.xcloud.correspondence.CloudConnectionHelper;

import java.io.File;

/**
 * Has the router make a thumbnail of the picture, of the view's size, into the preview folder,
 * and hands it to the callbacks.
 */
final class ThumbnailPreviewTask implements Runnable {
	final PreviewManager manager;
	private final String fileName;
	private final int height;
	private final int width;
	private final String folder;
	private final PreviewCallback callback;
	private final DownloadCallback strategyCallback;

	ThumbnailPreviewTask(PreviewManager manager, String fileName, int height, int width, String folder,
			PreviewCallback callback, DownloadCallback strategyCallback) {
		this.manager = manager;
		this.fileName = fileName;
		this.height = height;
		this.width = width;
		this.folder = folder;
		this.callback = callback;
		this.strategyCallback = strategyCallback;
	}

	@Override
	public final void run() {
		File dir = new File(folder);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		// One file a picture and size, named from the picture's path on the router.
		File target = new File(dir, Integer.toHexString(fileName.hashCode()) + "_" + width + "x" + height);
		if (CloudConnectionHelper.downloadThumbnail(fileName, target.getAbsolutePath(), height, width, null)) {
			DownloadPreviewListener.deliver(fileName, target, callback, strategyCallback);
		} else {
			target.delete();
			if (strategyCallback != null) {
				strategyCallback.onError(fileName);
			}
			if (callback != null) {
				callback.onBitmapReady(null);
			}
		}
	}
}
