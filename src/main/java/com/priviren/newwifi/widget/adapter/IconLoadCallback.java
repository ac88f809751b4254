/*
 * Receives an app icon when ImageLoader finishes and puts a round-cornered copy into the row whose
 * icon still has this path as tag.
 */
package com.priviren.newwifi.widget.adapter;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.priviren.xcloud.callback.IconCallback;
import com.priviren.xcloud.image.BitmapUtils;

final class IconLoadCallback implements IconCallback {
	final AppListAdapter adapter;

	private final String path;

	IconLoadCallback(AppListAdapter listener2, String p) {
		adapter = listener2;
		path = p;
	}

	@Override
	public void onIconLoaded(Drawable icon) {
		if (icon != null) {
			Bitmap bitmap = ((BitmapDrawable) icon).getBitmap();
			bitmap = BitmapUtils.roundCorners(bitmap, 0.5f * bitmap.getWidth());
			// The view is looked up by path rather than held, so a row rebound to another plugin
			// is not overwritten; with no match, the bitmap is dropped.
			final ImageView iv = (ImageView) adapter.listView.findViewWithTag(path);
			if (iv != null) {
				iv.setImageBitmap(bitmap);
			}
		}
	}
}
