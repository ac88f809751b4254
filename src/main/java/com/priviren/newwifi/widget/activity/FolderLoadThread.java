package com.priviren.newwifi.widget.activity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import com.priviren.newwifi.R;
import com.priviren.xcloud.data.LocalMediaFolder;
import com.priviren.xcloud.image.ServiceInspector;

/**
 * Loads the image folders off the UI thread, puts the storage and root folders at the front, and
 * posts the result.
 */
final class FolderLoadThread extends Thread
{
	final LocalAlbumFolderActivity activity;
	
    FolderLoadThread(LocalAlbumFolderActivity activity)
    {
    	this.activity = activity;
    }
    
	@Override
	public final void run() 
	{
		List folders = ServiceInspector.getInstance().getImageFolders();
        ArrayList list = new ArrayList();
		// A null or empty source still posts an empty list, which shows the content layout.
		if (folders != null && !folders.isEmpty()) {
		    try {
            	LocalMediaFolder folder = null;
            	boolean storageFound = false;
            	// The storage folder is placed first and the root folder second.
            	for (Iterator i$ = folders.iterator(); i$.hasNext();) {
					LocalMediaFolder albumFolder = (LocalMediaFolder) i$.next();
					String path = albumFolder.getFile().getAbsolutePath();
					if (activity.storagePath.equals(path)) {
						folder = albumFolder;
						folder.setFolderName(activity.getString(R.string.folder_name_camera));
						// The storage folder always goes to index 0.
						list.add(0, folder);
						storageFound = true;
					} else if (activity.rootPath.equals(path)) {
						folder = albumFolder;
						folder.setFolderName(activity.getString(R.string.folder_name_root));
						// The root folder goes to index 1 when the storage folder is already in place;
						// otherwise it goes to index 0 and is shifted to index 1 by the storage insert.
						if (!storageFound) {
							list.add(0, folder);
						} else {
							list.add(1, folder);
						}
					} else {
						list.add(albumFolder);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				activity.runOnUiThread(new FolderLoadErrorRunnable(this));
			}
		}
        activity.runOnUiThread(new FolderListUpdater(this, list));
	}
}
