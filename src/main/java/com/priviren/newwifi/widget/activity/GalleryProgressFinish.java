/*
 * Completes the progress display for the current gallery item. It stores the given path on the
 * item, runs the item's circle progress to 100 over a random duration between 10 and 100, and
 * shows a 100% label. It then starts file verification with a callback that marks the gallery
 * image ready. Views are found by tags built from the item name followed by its index.
 */
package com.priviren.newwifi.widget.activity;

import android.widget.TextView;

import com.priviren.xcloud.image.RandomUtil;
import com.priviren.xcloud.widget.expand.CircleProgressBar;

final class GalleryProgressFinish implements Runnable {
	private final String path;
	final ImageGalleryBitmapCallback activity;

	GalleryProgressFinish(ImageGalleryBitmapCallback activity, String path) {
		this.activity = activity;
		this.path = path;
	}

	@Override
	public final void run() {
		activity.activity.currentItem.setPath(this.path);
		CircleProgressBar progress = this.activity.activity.findProgressBar(
				new StringBuilder(String.valueOf(this.activity.activity.currentItem.getName()))
						.append(this.activity.activity.currentItemIndex)
						.toString());
		if (progress != null) {
			progress.setProgressOverDuration(100,
					RandomUtil.randomInt(10, 100));
		}
		// The label's tag is the progress bar's tag with "text" appended. For example, name photo
		// and index 3 give photo3 and photo3text.
		TextView percents = this.activity.activity.findTextView(
				new StringBuilder(String.valueOf(this.activity.activity.currentItem.getName()))
						.append(this.activity.activity.currentItemIndex).append(
								"text").toString());
		if (percents != null) {
			percents.setVisibility(0);
			percents.setText("100%");
		}
		this.activity.activity.verifyItemFile(
				this.activity.activity.currentItem, this.activity.activity.currentItemIndex,
				new GalleryFinishCallback(this));
		// Cleared only now, as every line above reads the current item.
		this.activity.activity.resetCurrentItem();
	}
}
