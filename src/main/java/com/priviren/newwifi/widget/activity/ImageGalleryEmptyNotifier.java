/*
 * Posted by ImageGalleryLoadThread when there are no items: toasts the no-picture message and
 * closes the gallery activity.
 */
package com.priviren.newwifi.widget.activity;

import android.widget.Toast;

import com.priviren.newwifi.R;
import com.priviren.xcloud.widget.expand.ToastUtils;

final class ImageGalleryEmptyNotifier implements Runnable {
	final ImageGalleryLoadThread owner;

	ImageGalleryEmptyNotifier(ImageGalleryLoadThread owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		ToastUtils.showResource(R.string.image_gallery_no_picture, Toast.LENGTH_SHORT);
		owner.activity.finish();
	}
}
