/*
 * Finishes one gallery image load. It hides that image's progress bar and percent label and makes
 * its image view visible. It then either stores and shows the bitmap or reports the failure. The
 * supplied DeviceEvent fires in both outcomes when it is not null, so the caller is told whether
 * or not the load worked.
 */
package com.priviren.newwifi.widget.activity;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.priviren.newwifi.R;
import com.priviren.xcloud.callback.DeviceEvent;
import com.priviren.xcloud.data.ThumbnailCache;
import com.priviren.xcloud.image.BitmapCallback;
import com.priviren.xcloud.widget.expand.CircleProgressBar;
import com.priviren.xcloud.widget.expand.ImageViewTouchBase;
import com.priviren.xcloud.widget.expand.ToastUtils;

final class ImageGalleryLoadCallback implements BitmapCallback {
	final ImageGalleryActivity activity;
	private final DeviceEvent callback;
	private final ThumbnailCache item;
	/**
	 * Tag of the image view and prefix of its progress keys: with key "img" and position 4, the
	 * bar key is "img4" and the label tag is "img4text".
	 */
	private final String imageKey;
	private final int position;

	ImageGalleryLoadCallback(ImageGalleryActivity activity, String imageKey, int position, DeviceEvent callback, ThumbnailCache item) {
		this.activity = activity;
		this.imageKey = imageKey;
		this.position = position;
		this.callback = callback;
		this.item = item;
	}

	@Override
	public void onBitmapLoaded(Bitmap result) {
		CircleProgressBar progressBar = activity.findProgressBar(imageKey + position);
		// The percent label is looked up by tag in the gallery itself rather than through
		// findTextView.
		TextView percentView = (TextView) activity.gallery.findViewWithTag(imageKey + position + "text");

		if (progressBar != null) {
			progressBar.setComplete();
			progressBar.setVisibility(View.GONE);
		}

		if (percentView != null) {
			percentView.setVisibility(View.GONE);
		}

		ImageViewTouchBase imageView = (ImageViewTouchBase) activity.gallery.findViewWithTag(imageKey);
		if (imageView != null) {
			imageView.setVisibility(View.VISIBLE);
		}

		if (result == null) {
			// The failure toast shows only while the gallery is the current activity.
			if (activity.appManager.getCurrentActivity() instanceof ImageGalleryActivity) {
				ToastUtils.showResource(R.string.image_load_failed, Toast.LENGTH_SHORT);
			}

			if (callback != null) {
				callback.onEvent();
			}

		} else {
			item.setBitmap(result);

			if (imageView != null) {
				imageView.showBitmap(result);
			}

			if (callback != null) {
				callback.onEvent();
			}
		}
	}
}
