/*
 * Runs on the UI thread after AlbumLoadThread finishes. When the collected file list is non-empty,
 * it re-sorts the activity's album list and gives that list to the album adapter.
 */
package com.priviren.newwifi.widget.activity;

import java.util.List;

final class AlbumListUpdater implements Runnable 
{
    private final List items;
    final AlbumLoadThread activity;
    
	AlbumListUpdater(AlbumLoadThread activity, List items)
	{
		this.activity = activity;
		this.items = items;
	}
	
	@Override
	public final void run() 
	{
		if (!items.isEmpty()) {
			activity.activity.sortByTime(activity.activity.items);
			activity.activity.albumAdapter.setItems(activity.activity.items);
		}
	}
}
