/*
 * Runs on the loader's handler thread to hand a finished bitmap, possibly null, to the caller's
 * callback, then removes the path from loadingKeys so it can be loaded again.
 */
package com.priviren.xcloud.image;

import android.graphics.Bitmap;

final class ResultDeliveryTask implements Runnable {
	private final BitmapCallback callback;
	private final Bitmap bitmap;
	private final String path;

	final ImageLoadTask owner;
	
	ResultDeliveryTask(ImageLoadTask owner, BitmapCallback callback, 
			Bitmap bitmap, String path) {
		this.owner = owner;
		this.callback = callback;
		this.bitmap = bitmap;
		this.path = path;
	}

	public final void run() {
		try {
			callback.onBitmapLoaded(bitmap);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The exception is caught above, so the key is released even when the callback throws.
		owner.owner.loadingKeys.remove(path);
	}
}
