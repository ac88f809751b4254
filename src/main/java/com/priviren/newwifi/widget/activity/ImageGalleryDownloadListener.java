/*
 * Maps download events to the progress shown for the gallery's current item: an error sets 0,
 * completion sets 100, and a progress event sets the downloaded percent. Events for any other path
 * are dropped, as are events after the activity starts finishing or while it has no current item.
 * Cancel and stop do nothing.
 */
package com.priviren.newwifi.widget.activity;

import com.priviren.xcloud.image.DownloadCallback;

final class ImageGalleryDownloadListener implements DownloadCallback {
	final ImageGalleryActivity activity;

	ImageGalleryDownloadListener(ImageGalleryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCancelled() {
	}

	@Override
	public void onError(String path) {
		if (activity.isFinishing()) {
			return;
		}

		if (activity.currentItem == null) {
			return;
		}

		String name = activity.currentItem.getName();
		if (name.equals(path)) {
			int index = activity.currentItemIndex;
			activity.updateItemProgress(activity.currentItem, index, 0);
		}
	}

	@Override
	public void onStopped() {
	}

	@Override
	public void onComplete(String path) {
		if (activity.isFinishing()) {
			return;
		}

		if (activity.currentItem == null) {
			return;
		}

		String name = activity.currentItem.getName();
		if (name.equals(path)) {
			int index = activity.currentItemIndex;
			activity.updateItemProgress(activity.currentItem, index, 100);
		}
	}

	@Override
	public void onProgress(String path, long totalSize, long downloadedSize) {
		if (activity.isFinishing()) {
			return;
		}

		if (activity.currentItem == null) {
			return;
		}

		String name = activity.currentItem.getName();
		if (name.equals(path)) {
			// Example: 512 of 2048 bytes gives 0.25, shown as 25. A zero total makes the quotient
			// infinite or NaN. The cast then gives Integer.MAX_VALUE, which is capped to 100, or
			// gives 0.
			float percent = (float) downloadedSize / (float) totalSize;
			int progress = (int) (percent * 100);
			if (progress > 100) {
				progress = 100;
			}

			int index = activity.currentItemIndex;
			activity.updateItemProgress(activity.currentItem, index, progress);
		}
	}
}
