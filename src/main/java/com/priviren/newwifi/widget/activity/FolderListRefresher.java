package com.priviren.newwifi.widget.activity;

import android.view.View;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import com.priviren.newwifi.R;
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
			boolean storageFound = false;
			// The storage folder is placed first and the root folder second.
        	for (Iterator i$ = items.iterator(); i$.hasNext();) {
				LocalMediaFolder folder = (LocalMediaFolder) i$.next();
				String path = folder.getFile().getAbsolutePath();
				if (activity.storagePath.equals(path)) {
					// Display names are set on the passed folder objects themselves.
					folder.setFolderName(activity.getString(R.string.folder_name_camera));
					sortedItems.add(0, folder);
					storageFound = true;
				} else if (activity.rootPath.equals(path)) {
					folder.setFolderName(activity.getString(R.string.folder_name_root));
					// Root goes to index 1 when the storage folder is already in place; otherwise it
					// goes to index 0 and is shifted to index 1 by the storage insert.
					if (!storageFound) {
						sortedItems.add(0, folder);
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
