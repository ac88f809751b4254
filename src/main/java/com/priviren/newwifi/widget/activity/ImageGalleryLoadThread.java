package com.priviren.newwifi.widget.activity;

import java.util.List;

final class ImageGalleryLoadThread extends Thread {
	final ImageGalleryActivity activity;
	private final List items;

	ImageGalleryLoadThread(ImageGalleryActivity activity, List items) {
		this.activity = activity;
		this.items = items;
	}

	@Override
	public void run() {
		// A null or empty list posts a notice that finishes the activity, and nothing else.
		if (items == null || items.isEmpty()) {
			activity.runOnUiThread(new ImageGalleryEmptyNotifier(this));
			return;
		}

		activity.runOnUiThread(new ImageGalleryListUpdater(this, items));
	}
}
