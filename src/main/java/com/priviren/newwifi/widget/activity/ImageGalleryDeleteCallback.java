package com.priviren.newwifi.widget.activity;

import com.priviren.xcloud.correspondence.BooleanCallback;
import com.priviren.xcloud.data.ThumbnailCache;

final class ImageGalleryDeleteCallback implements BooleanCallback {
	final ImageGalleryActivity activity;
	private final ThumbnailCache item;

	ImageGalleryDeleteCallback(ImageGalleryActivity activity, ThumbnailCache item) {
		this.activity = activity;
		this.item = item;
	}

	@Override
	public void onResult(boolean result) {
		// Answers the save button's connection check: the item is downloaded once the check
		// reports a connection; a false result downloads nothing.
		if (result) {
			activity.downloadItem(item);
		}
	}
}
