/*
 * Shows a loaded album preview bitmap in the activity's preview view and then starts its preview
 * animation.
 */
package com.priviren.newwifi.widget.activity;

import android.graphics.Bitmap;
import com.priviren.xcloud.image.BitmapCallback;

/* 相册预览图加载回调 */
final class AlbumPreviewCallback implements BitmapCallback {
	
	final AlbumSyncActivity activity;
	
	AlbumPreviewCallback(AlbumSyncActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onBitmapLoaded(Bitmap bitmap) {
		// Null or recycled bitmaps are ignored, since drawing a recycled bitmap throws; the view
		// keeps whatever it showed before.
		if (bitmap == null || bitmap.isRecycled()) {
			return;
		}
		
		activity.previewView.setImageBitmap(bitmap);
		activity.animatePreview();
	}
}
