/*
 * On a true result it starts the gallery's loading thread; a false result changes nothing.
 */
package com.priviren.newwifi.widget.activity;

import com.priviren.xcloud.correspondence.BooleanCallback;

final class ImageGalleryRefreshOnResult implements BooleanCallback {
	final ImageGalleryActivity activity;

	ImageGalleryRefreshOnResult(ImageGalleryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(boolean result) {
		if (result) {
			activity.startLoadingThread();
		}
	}
}
