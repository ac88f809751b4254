/*
 * Delivers a loaded thumbnail to the grid cell whose tag still equals its file path; a null
 * bitmap, or no cell showing that path any more, leaves the grid unchanged.
 */
package com.priviren.newwifi.widget.adapter;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.priviren.xcloud.image.BitmapCallback;

final class ThumbnailLoadCallback implements BitmapCallback{

	private final String path;
	final ImageGridAdapter adapter;
	
	ThumbnailLoadCallback(ImageGridAdapter listener, String key) {
		adapter = listener;
		path = key;
	}
	@Override
	public void onBitmapLoaded(Bitmap bitmap) {
		if (bitmap == null)
			return;
		
		final ImageView view = (ImageView) adapter.gridView.findViewWithTag(path);
		if (view != null) {
			view.setImageBitmap(bitmap);
		}
	}
}
