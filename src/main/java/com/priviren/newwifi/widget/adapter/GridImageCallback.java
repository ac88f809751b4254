/*
 * Receives a thumbnail for StickyGridAdapter and puts it into the grid ImageView whose tag still
 * equals the requested path.
 */
package com.priviren.newwifi.widget.adapter;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.priviren.xcloud.image.BitmapCallback;

final class GridImageCallback implements BitmapCallback {
	private final String path;
	final StickyGridAdapter owner;

	GridImageCallback(StickyGridAdapter adapter, String path) {
		this.owner = adapter;
		this.path = path;
	}

	public final void onBitmapLoaded(Bitmap bitmap) {
		if (bitmap != null) {
			// Null once that cell has been recycled for another file; the bitmap is then dropped.
			ImageView iv = (ImageView) this.owner.gridView.findViewWithTag(this.path);
			if (iv != null)
				iv.setImageBitmap(bitmap);
		}
	}
}
