/*
 * Handles preview results for the gallery and ignores them once the activity is finishing. A ready
 * bitmap goes to showLoadedBitmap with the current item and index. A failure posts
 * GalleryProgressFinish only when the failed path matches the current item's name.
 */
package com.priviren.newwifi.widget.activity;

import android.graphics.Bitmap;

import com.priviren.xcloud.data.ThumbnailCache;
import com.priviren.xcloud.image.PreviewCallback;

final class ImageGalleryBitmapCallback implements PreviewCallback {
	final ImageGalleryActivity activity;

	ImageGalleryBitmapCallback(ImageGalleryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onBitmapReady(final Bitmap result) {
		if (activity.isFinishing()) {
			return;
		}

		int curIndex = activity.currentItemIndex;
		ThumbnailCache cur = activity.currentItem;

		activity.showLoadedBitmap(cur, curIndex, result, new GalleryDoneCallback(this));
	}

	@Override
	public void onLoadFailed(String path, final String name) {
		if (activity.isFinishing()) {
			return;
		}

		String curName = activity.currentItem.getName();
		if (curName.equals(path)) {
			activity.runOnUiThread(new GalleryProgressFinish(this, name));
		}
	}
}
