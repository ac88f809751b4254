/*
 * Keeps the folder list's visible range on the activity and reacts to scroll state. Going idle
 * asks the activity to load thumbnails for that range; any other state turns the adapter cache
 * off.
 */
package com.priviren.newwifi.widget.activity;

import android.widget.AbsListView;

final class FolderScrollListener implements AbsListView.OnScrollListener
{
	final LocalAlbumFolderActivity activity;
	
    FolderScrollListener(LocalAlbumFolderActivity activity)
    {
    	this.activity = activity;
    }
    
	@Override
	public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
    {
		// The end is exclusive and capped at the total. For example, first item 8 with 5 visible
		// gives 13, which is clamped to 10 when the total is 10.
		activity.visibleStart = firstVisibleItem;
        activity.visibleEnd = activity.visibleStart + visibleItemCount;
        if (activity.visibleEnd >= totalItemCount) {
            activity.visibleEnd = totalItemCount;
        }
    }
    
	@Override
	public final void onScrollStateChanged(AbsListView view, int scrollState)
    {
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
			activity.loadThumbnails(activity.visibleStart, activity.visibleEnd);
		} else {
			activity.folderAdapter.setUseCache(false);
		}
    }
}
