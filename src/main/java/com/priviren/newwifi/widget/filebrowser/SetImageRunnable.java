/*
 * Puts a bitmap into the fragment's usageProgress view. A present, unrecycled bitmap becomes the
 * image with no background; otherwise the image is cleared and the empty-avatar background is
 * shown.
 */
package com.priviren.newwifi.widget.filebrowser;

import android.graphics.Bitmap;

import com.priviren.newwifi.R;

final class SetImageRunnable implements Runnable {
	final CloudHomeFragment owner;
	private final Bitmap bitmap;
	
	SetImageRunnable(CloudHomeFragment owner, Bitmap bitmap) {
		this.owner = owner;
		this.bitmap = bitmap;
	}
	
	@Override
	public final void run() {
		if ((this.bitmap != null) && !this.bitmap.isRecycled()) {
			this.owner.usageProgress.setImageBitmap(this.bitmap);
			this.owner.usageProgress.setBackgroundDrawable(null);
		} else {
			this.owner.usageProgress
					.setBackgroundResource(R.drawable.ic_empty_avatar);
			this.owner.usageProgress.setImageBitmap(null);
		}
		// The static avatarBitmap is set even when the bitmap was null or recycled.
		CloudHomeFragment.avatarBitmap = this.bitmap;
	}
}
