/*
 * Bitmap-load callback that finds the grid cell's ImageView by the tag it was created with and
 * sets the bitmap on it. A null bitmap, or no view still carrying that tag, leaves the grid
 * unchanged.
 */
package com.priviren.newwifi.widget.activity;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.priviren.xcloud.image.BitmapCallback;

final class ImageTagCallback implements BitmapCallback {
	private final String imageTag;
	final LocalVideosActivity activity;

	ImageTagCallback(LocalVideosActivity activity, String tag) {
		this.activity = activity;
		this.imageTag = tag;
	}

	@Override
	public final void onBitmapLoaded(Bitmap bitmap) {
		if (bitmap != null) {
			// The lookup by tag happens when the bitmap arrives, so a cell whose tag has since
			// changed does not get this image.
			ImageView imageView = (ImageView) this.activity.gridView
					.findViewWithTag(this.imageTag);
			if (imageView != null)
				imageView.setImageBitmap(bitmap);
		}
	}
}
