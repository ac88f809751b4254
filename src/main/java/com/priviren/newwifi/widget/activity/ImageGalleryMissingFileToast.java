package com.priviren.newwifi.widget.activity;

import android.widget.Toast;

import com.priviren.xcloud.widget.expand.ToastUtils;

final class ImageGalleryMissingFileToast implements Runnable {
	final ImageGalleryOpenThread owner;

	ImageGalleryMissingFileToast(ImageGalleryOpenThread owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		// Shown when the path is set but no file exists there.
		ToastUtils.showResource(2131296442,  Toast.LENGTH_SHORT);
	}
}
