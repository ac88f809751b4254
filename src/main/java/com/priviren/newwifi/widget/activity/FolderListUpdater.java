/*
 * Handles the UI-thread end of FolderLoadThread. An empty folder list makes the activity's content
 * layout visible; otherwise the layout is made invisible, adapter caching is turned on and the
 * adapter receives the list.
 */
package com.priviren.newwifi.widget.activity;

import android.view.View;

import java.util.ArrayList;

final class FolderListUpdater implements Runnable
{
    private final ArrayList items;
    final FolderLoadThread activity;
    
	FolderListUpdater(FolderLoadThread activity, ArrayList items)
	{
		this.activity = activity;
		this.items = items;
	}
	
    @Override
    public final void run() 
    {
		if (items.isEmpty()) {
			activity.activity.contentLayout.setVisibility(View.VISIBLE);
		} else {
		    activity.activity.contentLayout.setVisibility(View.INVISIBLE);
		    activity.activity.folderAdapter.setUseCache(true);
		    activity.activity.folderAdapter.setItems(items);
		}
	}
}
