/*
 * Shows the album_load_failed string resource as a toast, reading it through the held activity.
 * Nothing else in the class uses the activity.
 */
package com.priviren.newwifi.widget.activity;

import com.priviren.newwifi.R;
import com.priviren.xcloud.widget.expand.ToastUtils;

final class AlbumToastRunnable implements Runnable
{
    final LocalAlbumsActivity activity;
    
	AlbumToastRunnable(LocalAlbumsActivity activity)
	{
		this.activity = activity;
	}
	
    @Override
    public final void run()
    {
        ToastUtils.show(activity.getString(R.string.album_load_failed), 0);
    }
}
