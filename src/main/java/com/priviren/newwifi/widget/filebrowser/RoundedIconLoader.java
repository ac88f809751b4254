/*
 * Icon callback that rounds a loaded plugin icon and puts it into the detail screen's icon view.
 */
package com.priviren.newwifi.widget.filebrowser;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.priviren.xcloud.callback.IconCallback;
import com.priviren.xcloud.image.BitmapUtils;

final class RoundedIconLoader implements IconCallback {
	final PluginDetailFragment owner;

	RoundedIconLoader(PluginDetailFragment detail) {
		super();
		this.owner = detail;
	}

	@Override
	public final void onIconLoaded(Drawable drawable) {
		// A null drawable or a missing view leaves the icon unchanged; the cast expects a
		// BitmapDrawable.
		if ((drawable != null) && (this.owner.iconImage != null)) {
			Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
			// The corner radius is half the width, so a 96-pixel-wide icon gets radius 48, which
			// makes a square icon a circle.
			Bitmap roundedBitmap = BitmapUtils.roundCorners(bitmap, bitmap.getWidth() * 0.5F);
			this.owner.iconImage.setImageBitmap(roundedBitmap);
		}
	}
}
