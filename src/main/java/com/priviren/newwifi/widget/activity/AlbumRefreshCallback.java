/*
 * Forwards a boolean result to the UI thread, where AlbumRefreshRunnable reloads the activity's
 * albums only if the result is true.
 */
package com.priviren.newwifi.widget.activity;

import com.priviren.xcloud.correspondence.BooleanCallback;

final class AlbumRefreshCallback implements BooleanCallback 
{
	final LocalAlbumsActivity activity;
	
    AlbumRefreshCallback(LocalAlbumsActivity activity) 
    {
    	this.activity = activity;
    }
    
	@Override
	public final void onResult(boolean show)
    {
		activity.runOnUiThread(new AlbumRefreshRunnable(this, show));
	}
}
