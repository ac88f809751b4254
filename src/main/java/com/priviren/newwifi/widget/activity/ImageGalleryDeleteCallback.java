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
		// The item is deleted only on a true result; a false result leaves it in place.
		if (result) {
			activity.downloadItem(item);
		}
	}
}
