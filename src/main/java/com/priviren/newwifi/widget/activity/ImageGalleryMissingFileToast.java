/*
 * Toasts the file-missing message; ImageGalleryOpenThread posts it when the selected item's path
 * points to no existing file.
 */
package com.priviren.newwifi.widget.activity;

import android.widget.Toast;

import com.priviren.newwifi.R;
import com.priviren.xcloud.widget.expand.ToastUtils;

final class ImageGalleryMissingFileToast implements Runnable {
	final ImageGalleryOpenThread owner;

	ImageGalleryMissingFileToast(ImageGalleryOpenThread owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		ToastUtils.showResource(R.string.image_gallery_file_missing,  Toast.LENGTH_SHORT);
	}
}
