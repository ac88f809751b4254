/*
 * Runnable that hides the gallery's top and bottom bars through the activity when run.
 */
package com.priviren.newwifi.widget.activity;

final class ImageGalleryRefreshTask implements Runnable {
	final ImageGalleryActivity activity;

	ImageGalleryRefreshTask(ImageGalleryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.hideBars();
	}
}
