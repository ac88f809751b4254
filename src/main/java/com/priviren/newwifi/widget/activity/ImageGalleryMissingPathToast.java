/*
 * Toasts the file-missing message; ImageGalleryOpenThread posts it when the selected item has an
 * empty or null path.
 */
package com.priviren.newwifi.widget.activity;

import android.widget.Toast;

import com.priviren.newwifi.R;
import com.priviren.xcloud.widget.expand.ToastUtils;

final class ImageGalleryMissingPathToast implements Runnable {
	final ImageGalleryOpenThread owner;

	ImageGalleryMissingPathToast(ImageGalleryOpenThread owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		ToastUtils.showResource(R.string.image_gallery_file_missing,  Toast.LENGTH_SHORT);
	}
}
