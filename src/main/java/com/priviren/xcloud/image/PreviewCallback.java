package com.priviren.xcloud.image;

import android.graphics.Bitmap;

/**
 * Hears how a picture preview ends: the picture (null when there is none), or, when the preview
 * file is on the phone but was not decoded, the picture's path on the router and the file's path.
 */
public interface PreviewCallback {
	void onBitmapReady(Bitmap bitmap);

	void onLoadFailed(String path, String localPath);
}
