package com.priviren.newwifi.widget.activity;

import com.priviren.xcloud.widget.expand.TransformListener;

/**
 * Marks the image as ready, copies the new canvas size and crop bounds into the activity, then reapplies
 * the crop from the updated fields.
 */
final class ImageCutOutCropListener implements TransformListener {
	final ImageCutOutActivity activity;

	ImageCutOutCropListener(ImageCutOutActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTransform(int canvasWidth, int canvasHeight, float startX, float startY, float cropWidth, float cropHeight) {
		activity.markImageLoaded();

		activity.touchX = canvasWidth;
		activity.touchY = canvasHeight;
		activity.cropWidth = canvasWidth;
		activity.cropHeight = canvasHeight;
		activity.cropStartX = startX;
		activity.cropStartY = startY;
		activity.cropEndX = cropWidth;
		activity.cropEndY = cropHeight;

		activity.restoreCropState();
	}
}
