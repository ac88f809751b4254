/*
 * Answers a yes-or-no check for one gallery item. On true it displays the stored item at the
 * stored position; on false it does nothing.
 */
package com.priviren.newwifi.widget.activity;

import com.priviren.xcloud.correspondence.BooleanCallback;
import com.priviren.xcloud.data.ThumbnailCache;

final class ImageGalleryMoveCallback implements BooleanCallback {
	final ImageGalleryActivity activity;
	private final ThumbnailCache item;
	private final int position;

	ImageGalleryMoveCallback(ImageGalleryActivity activity, ThumbnailCache item, int position) {
		this.activity = activity;
		this.item = item;
		this.position = position;
	}

	@Override
	public void onResult(boolean result) {
		if (result) {
			activity.displayItem(item, position);
		}
	}
}
