/*
 * Applies a finished thumbnail load to the gallery views on the UI thread. It hides the percent
 * label and shows the image view. It then either stores and shows the bitmap and completes the
 * progress bar, or toasts a load failure. The progress bar is hidden and the optional DeviceEvent
 * fires in both outcomes.
 */
package com.priviren.newwifi.widget.activity;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.priviren.newwifi.R;
import com.priviren.xcloud.callback.DeviceEvent;
import com.priviren.xcloud.data.ThumbnailCache;
import com.priviren.xcloud.widget.expand.CircleProgressBar;
import com.priviren.xcloud.widget.expand.ImageViewTouchBase;
import com.priviren.xcloud.widget.expand.ToastUtils;

final class ImageGalleryThumbUpdater implements Runnable {
	private final Bitmap bitmap;
	private final DeviceEvent callback;
	private final ThumbnailCache item;
	final ImageGalleryActivity activity;
	private final int position;

	ImageGalleryThumbUpdater(ImageGalleryActivity activity, ThumbnailCache item, int position, Bitmap bitmap, DeviceEvent callback) {
		this.activity = activity;
		this.item = item;
		this.position = position;
		this.bitmap = bitmap;
		this.callback = callback;
	}

	@Override
	public void run() {
		// Items with a known size are keyed by name and others by path. With name "a.jpg" and
		// position 3, the keys are "a.jpg3" and "a.jpg3text", and the image view tag is "a.jpg".
		String name;
		if (item.isSizeKnown()) {
			name = item.getName();
		} else {
			name = item.getPath();
		}

		CircleProgressBar progressBar = activity.findProgressBar(name + position);
		TextView percentView = activity.findTextView(name + position + "text");

		if (bitmap != null) {
			if (progressBar != null) {
				progressBar.setComplete();
			}
		}

		if (percentView != null) {
			percentView.setVisibility(View.GONE);
		}

		ImageViewTouchBase imageView = (ImageViewTouchBase) activity.gallery.findViewWithTag(name);
		if (imageView != null) {
			imageView.setVisibility(View.VISIBLE);
		}

		// Unlike ImageGalleryLoadCallback, this failure toast shows whichever activity is current.
		if (bitmap == null) {
			ToastUtils.showResource(R.string.image_load_failed, Toast.LENGTH_SHORT);

			if (progressBar != null) {
				progressBar.setVisibility(View.GONE);
			}

			if (callback != null) {
				callback.onEvent();
			}

		} else {
			item.setBitmap(bitmap);

			if (progressBar != null) {
				progressBar.setVisibility(View.GONE);
			}

			if (imageView != null) {
				imageView.showBitmap(bitmap);
			}

			if (callback != null) {
				callback.onEvent();
			}
		}
	}
}
