/*
 * Runs on the UI thread for AlbumRefreshCallback, holding its result. It calls loadAlbums on the
 * activity only when that result is true.
 */
package com.priviren.newwifi.widget.activity;

final class AlbumRefreshRunnable implements Runnable 
{
    private final boolean show;
    final AlbumRefreshCallback activity;
    
    AlbumRefreshRunnable(AlbumRefreshCallback activity, boolean show) 
    {
    	this.activity = activity;
        this.show = show;
    }
    
	@Override
	public final void run()
    {
		if (show) {
			activity.activity.loadAlbums();
		}
    }
}
