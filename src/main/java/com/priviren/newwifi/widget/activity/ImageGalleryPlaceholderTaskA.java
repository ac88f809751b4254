/*
 * Runnable tied to the gallery activity whose run method does nothing.
 */
package com.priviren.newwifi.widget.activity;

final class ImageGalleryPlaceholderTaskA implements Runnable {
	final ImageGalleryActivity activity;

	ImageGalleryPlaceholderTaskA(ImageGalleryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
	}
}
