/*
 * Receives a loaded thumbnail for one folder path. If the bitmap is not null, it sets it on the
 * ImageView tagged with that path and shows the mark tagged with the path plus tagSuffix. Rows
 * that have scrolled away or been rebound to another path are not found and stay unchanged.
 */
package com.priviren.newwifi.widget.adapter;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.priviren.xcloud.image.BitmapCallback;

final class ImageLoadCallback implements BitmapCallback {

	final ImageAdapter adapter;
	
	private final String path;

	ImageLoadCallback(ImageAdapter imageadapter, String s) {
		this.adapter = imageadapter;
		path = s;
	}

	public void onBitmapLoaded(Bitmap bitmap) {
		if (bitmap != null) {
			ImageView imageview = (ImageView) adapter.listView.findViewWithTag(path);
			ImageView imageview1 = (ImageView) adapter.listView.findViewWithTag(path + adapter.tagSuffix);
			if (imageview != null) {
				imageview.setImageBitmap(bitmap);
			}
			if (imageview1 != null) {
				// 0 is View.VISIBLE, matching the mark shown in getView when a bitmap is set.
				imageview1.setVisibility(0);
			}
		}

	}

}
