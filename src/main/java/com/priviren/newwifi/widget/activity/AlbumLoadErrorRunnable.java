/*
 * Posted to the UI thread by AlbumLoadThread when collecting files throws. It shows the
 * folder_load_failed string as a toast, read through the loader's activity.
 */
package com.priviren.newwifi.widget.activity;

import com.priviren.newwifi.R;
import com.priviren.xcloud.widget.expand.ToastUtils;

final class AlbumLoadErrorRunnable implements Runnable
{
    final AlbumLoadThread activity;
    
	AlbumLoadErrorRunnable(AlbumLoadThread activity)
	{
		this.activity = activity;
	}
	
    @Override
    public final void run() 
    {
		ToastUtils.show(this.activity.activity.getString(R.string.folder_load_failed), 0);
	}
}
