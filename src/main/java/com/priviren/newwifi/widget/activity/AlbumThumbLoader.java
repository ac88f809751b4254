/*
 * Asks the image loader for the bitmap at a path, passing a ThumbnailCallbackHolder that wraps
 * this runnable. If a bitmap comes back directly and is not recycled, it is set on the sync
 * screen's iconTwo; otherwise the icon is left unchanged.
 */
package com.priviren.newwifi.widget.activity;

import android.graphics.Bitmap;

import com.priviren.xcloud.image.ImageLoader2;

final class AlbumThumbLoader implements Runnable
{
	private final String path;
    final AlbumSyncActivity activity;
    
	AlbumThumbLoader(AlbumSyncActivity activity, String album)
	{
		this.activity = activity;
		this.path = album;
	}
	
	@Override
	public final void run() 
	{
		Bitmap bitmap = ImageLoader2.getInstance().getBitmap(this.path, new ThumbnailCallbackHolder(this));
		if (bitmap != null) {
			if (!bitmap.isRecycled()) {
				this.activity.iconTwo.setImageBitmap(bitmap);
			}
		}
	}
}
