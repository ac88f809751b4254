/*
 * Sets a loaded video thumbnail on the GridView ImageView still tagged with its absolute path. A
 * null bitmap, or a cell now tagged with another path or a position, leaves the grid unchanged.
 */
package com.priviren.newwifi.widget.adapter;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.priviren.xcloud.image.BitmapCallback;

final class VideoImageCallback implements BitmapCallback {
	
	final VideoGridAdapter adapter;
	
	private final String path;

	VideoImageCallback(VideoGridAdapter videogridadapter, String s) {
		this.adapter = videogridadapter;
		this.path = s;
	}

	public void onBitmapLoaded(Bitmap bitmap) {
		if (bitmap != null) {
			ImageView thumbnail = (ImageView) adapter.gridView.findViewWithTag(path);
			if(thumbnail != null) {
				thumbnail.setImageBitmap(bitmap);
			}
		}

	}

}
