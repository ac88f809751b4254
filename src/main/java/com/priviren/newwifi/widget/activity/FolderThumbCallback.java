/*
 * Sets a loaded thumbnail on the image view that carries the given tag in the activity's folder
 * list, looking the view up when the bitmap arrives. A null bitmap or a missing view leaves
 * everything unchanged.
 */
package com.priviren.newwifi.widget.activity;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.priviren.xcloud.image.BitmapCallback;

final class FolderThumbCallback implements BitmapCallback
{
    private final String tag;
    final LocalAlbumFolderActivity activity;
    
	FolderThumbCallback(LocalAlbumFolderActivity activity, String tag)
	{
		this.activity = activity;
		this.tag = tag;
	}
	
	@Override
	public final void onBitmapLoaded(Bitmap bitmap) 
    {
		if (bitmap != null) {
			ImageView iv = (ImageView) activity.folderList.findViewWithTag(this.tag);
			if (iv != null) {
				iv.setImageBitmap(bitmap);
			}
		}
	}
}
