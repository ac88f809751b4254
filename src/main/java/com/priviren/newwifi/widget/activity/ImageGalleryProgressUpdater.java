/*
 * UI-thread task that shows one item's download progress. The percent label keyed by name,
 * position and "text" is made visible with text such as "42%". The progress bar keyed by name and
 * position gets the same value. Either view is skipped when it is not found.
 */
package com.priviren.newwifi.widget.activity;

import android.view.View;
import android.widget.TextView;

import com.priviren.xcloud.data.ThumbnailCache;
import com.priviren.xcloud.widget.expand.CircleProgressBar;

final class ImageGalleryProgressUpdater implements Runnable {
	final ImageGalleryActivity activity;
	private final ThumbnailCache item;
	private final int position;
	private final int progress;

	ImageGalleryProgressUpdater(ImageGalleryActivity activity, ThumbnailCache item, int position, int progress) {
		this.activity = activity;
		this.item = item;
		this.position = position;
		this.progress = progress;
	}

	@Override
	public void run() {
		TextView percentView = activity.findTextView(item.getName() + position + "text");
		if (percentView != null) {
			percentView.setVisibility(View.VISIBLE);
			percentView.setText(progress + "%");
		}

		CircleProgressBar progressBar = activity.findProgressBar(item.getName() + position);
		if (progressBar != null) {
			progressBar.setProgress(progress);
		}
	}
}
