package com.priviren.xcloud.widget.expand;

import android.graphics.Bitmap;

/**
 * 描 述： 设置位图线程.
 */
final class SetBitmapRunnable implements Runnable {
	
	/** The view. */
	final ImageTouchView view;
	
	/** The recycle. */
	private final boolean recycle;
	
	/** The bitmap. */
	private final Bitmap bitmap;

	/**
	 * Instantiates a new sets the bitmap runnable.
	 *
	 * @param imagetouchview the imagetouchview
	 * @param bitmap the bitmap
	 * @param flag the flag
	 */
	SetBitmapRunnable(ImageTouchView imagetouchview, Bitmap bitmap, boolean flag) {
		view = imagetouchview;
		this.bitmap = bitmap;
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
