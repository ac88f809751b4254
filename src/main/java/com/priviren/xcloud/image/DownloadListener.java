/*
 * Callbacks a download reports through: start, byte progress, finished file, cancellation and
 * failure.
 */
package com.priviren.xcloud.image;

import java.io.File;

public interface DownloadListener {

	void onStart(String url);

	void onProgress(String url, long total, long downloadSize);

	void onFinish(String url, File file);

	void onCancel();

	void onError();
}
