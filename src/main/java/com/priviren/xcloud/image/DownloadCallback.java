package com.priviren.xcloud.image;

/**
 * Hears how the download of a preview file goes; path is the file's path on the router.
 */
public interface DownloadCallback {
	void onProgress(String path, long totalSize, long downloadedSize);

	void onComplete(String path);

	void onError(String path);

	void onStopped();

	void onCancelled();
}
