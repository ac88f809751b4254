package com.priviren.newwifi.widget.activity;

import android.view.View;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import com.priviren.xcloud.data.LocalMediaFolder;

/**
 * Reorders and shows a folder list that is given to it, using the same rules as FolderLoadThread.
 */
final class FolderListRefresher implements Runnable
{
    private final List items;
    final LocalAlbumFolderActivity activity;
    
	FolderListRefresher(LocalAlbumFolderActivity activity, List items)
	{
		this.activity = activity;
		this.items = items;
	}
	
    @Override
    public final void run() 
    {
        // Null is treated the same as empty.
        if (items == null || items.isEmpty()) {
			activity.contentLayout.setVisibility(View.VISIBLE);
			
		} else {
			activity.contentLayout.setVisibility(View.INVISIBLE);
			List sortedItems = new ArrayList();
			// The storage folder is placed first and the root folder second.
        	for (Iterator i$ = items.iterator(); i$.hasNext();) {
				LocalMediaFolder folder = (LocalMediaFolder) i$.next();
				String path = folder.getFile().getAbsolutePath();
				if (activity.storagePath.equals(path)) {
					// Display names are set on the passed folder objects themselves.
					folder.setFolderName(activity.getString(2131296428));
					sortedItems.add(0, folder);
				} else if (activity.rootPath.equals(path)) {
					folder.setFolderName(activity.getString(2131296429));
					// Root goes to index 1 only when two or more entries are already present;
					// otherwise it is appended.
					if (sortedItems.size() < 2) {
						sortedItems.add(folder);
					} else {
						sortedItems.add(1, folder);
					}
				} else {
					sortedItems.add(folder);
				}
			}
        	activity.folderAdapter.setUseCache(true);
        	activity.folderAdapter.setItems(sortedItems);
		}
	}
}
