package com.priviren.newwifi.widget.activity;

import android.graphics.Bitmap;
import android.widget.Toast;

import com.priviren.newwifi.R;
import com.priviren.xcloud.widget.expand.ToastUtils;

final class ImageCutOutBitmapUpdater implements Runnable {
	private final Bitmap bitmap;
	final ImageCutOutBitmapCallback owner;

	ImageCutOutBitmapUpdater(ImageCutOutBitmapCallback owner, Bitmap bitmap) {
		this.owner = owner;
		this.bitmap = bitmap;
	}

	@Override
	public void run() {
		// A null or recycled bitmap shows a toast and closes the screen; cropping starts only after
		// a usable bitmap is stored and shown.
		if (bitmap == null || bitmap.isRecycled()) {
			ToastUtils.showResource(R.string.image_load_failed, Toast.LENGTH_SHORT);
			owner.activity.finish();

		} else {
			owner.activity.sourceBitmap = bitmap;
			owner.activity.imageTouchView.setSourceBitmap(owner.activity.sourceBitmap);

			owner.activity.restoreCropState();
		}
	}
}
