/*
 * Receives a folder cover for FileThumbAdapter and sets it on the ListView ImageView still tagged
 * with that folder's path; a null bitmap or a missing view is ignored.
 */
package com.priviren.newwifi.widget.adapter;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.priviren.xcloud.image.BitmapCallback;

final class ThumbnailCallback implements BitmapCallback {
	private final String path;
	final FileThumbAdapter owner;

	ThumbnailCallback(FileThumbAdapter adapter, String path) {
		this.owner = adapter;
		this.path = path;
	}

	public final void onBitmapLoaded(Bitmap bitmap) {
		if (bitmap != null) {
			ImageView iv = (ImageView) this.owner.listView.findViewWithTag(this.path);
			if (iv != null)
				iv.setImageBitmap(bitmap);
		}
	}
}
