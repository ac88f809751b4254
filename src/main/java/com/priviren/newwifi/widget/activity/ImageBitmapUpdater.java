/*
 * Runnable that sets a fixed bitmap on a fixed ImageView when run, so image updates can be posted
 * to the thread that owns the view.
 */
package com.priviren.newwifi.widget.activity;

import android.graphics.Bitmap;
import android.widget.ImageView;

final class ImageBitmapUpdater implements Runnable {
	private final Bitmap bitmap;
	private final ImageView imageView;
	final LocalVideosActivity activity;

	ImageBitmapUpdater(LocalVideosActivity activity, ImageView imageView,
                       Bitmap bitmap) {
		this.activity = activity;
		this.imageView = imageView;
		this.bitmap = bitmap;
	}

	@Override
	public final void run() {
		this.imageView.setImageBitmap(this.bitmap);
	}
}
