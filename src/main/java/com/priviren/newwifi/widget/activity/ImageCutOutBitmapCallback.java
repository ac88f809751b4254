/*
 * Receives the loaded source bitmap for the crop screen and hands it, on the UI thread, to
 * ImageCutOutBitmapUpdater, which checks and shows it.
 */
package com.priviren.newwifi.widget.activity;

import android.graphics.Bitmap;

import com.priviren.xcloud.image.BitmapCallback;

final class ImageCutOutBitmapCallback implements BitmapCallback {
	final ImageCutOutActivity activity;

	ImageCutOutBitmapCallback(ImageCutOutActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onBitmapLoaded(Bitmap result) {
		activity.runOnUiThread(new ImageCutOutBitmapUpdater(this, result));
	}
}
