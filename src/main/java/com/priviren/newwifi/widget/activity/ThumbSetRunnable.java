/*
 * Holds an image view and a bitmap and sets the bitmap on that view when run, so the assignment
 * can be handed to another thread to execute. The held activity is not read.
 */
package com.priviren.newwifi.widget.activity;

import android.graphics.Bitmap;
import android.widget.ImageView;

final class ThumbSetRunnable implements Runnable 
{
    private final ImageView view;
    private final Bitmap bitmap;
    final LocalAlbumFolderActivity activity;
    
	ThumbSetRunnable(LocalAlbumFolderActivity activity, ImageView imageView, Bitmap bitmap)
    {
		this.activity = activity;
        this.view = imageView;
        this.bitmap = bitmap;
    }
	
    @Override
    public final void run()
    {
        this.view.setImageBitmap(this.bitmap);
    }
}
