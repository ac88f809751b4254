package com.priviren.xcloud.widget.expand;

import android.graphics.Bitmap;

/**
 * 线程设置图像属性.
 */
final class SetImageRunnable implements Runnable {
	
	/** The bitmap. */
	private final Bitmap bitmap;
	
	/** The recycle. */
	private final boolean recycle;
	
	/** The view. */
	final ImageViewTouchBase view;

	/**
	 * Instantiates a new sets the image runnable.
	 *
	 * @param imageviewtouchbase the imageviewtouchbase
	 * @param bm the bm
	 * @param flag the flag
	 */
	SetImageRunnable(ImageViewTouchBase imageviewtouchbase, Bitmap bm,
			boolean flag) {
		view = imageviewtouchbase;
		bitmap = bm;
		recycle = flag;
	}

	/* (non-Javadoc)
	 * @see java.lang.Runnable#run()
	 */
	public final void run() {
		// Holds the bitmap and recycle flag so setImageBitmap can be queued and run later with the
		// same arguments.
		view.setImageBitmap(bitmap, recycle);
	}
}
