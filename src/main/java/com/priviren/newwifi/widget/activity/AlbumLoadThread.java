/*
 * Loads the albums screen in the background. It fetches the month-to-media map for the activity's
 * parent path, rebuilds the activity's album list, collects every album's files into one flat list
 * and passes that list to the activity for sorting. Results reach the UI thread only as posted
 * runnables: an error toast if an exception is thrown, then the list update in every case.
 */
package com.priviren.newwifi.widget.activity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import com.priviren.xcloud.data.LocalFile;
import com.priviren.xcloud.data.LocalMonthMedia;
import com.priviren.xcloud.image.ServiceInspector;

final class AlbumLoadThread extends Thread 
{
    final LocalAlbumsActivity activity;
    
	AlbumLoadThread(LocalAlbumsActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public final void run() 
	{
		// The shared album list is cleared on this background thread before the map is fetched.
		activity.items.clear();
		Map datas = ServiceInspector.getInstance().getMonthMediaMap(activity.parentPath);
		List files = new ArrayList();
		if (datas != null && !datas.isEmpty()) {
            try {
            	LocalMonthMedia album = null; 
            	for (Iterator i$ = datas.values().iterator(); i$.hasNext();) {
					album = (LocalMonthMedia) i$.next();
                    List l = album.getLocalFileList();
                    Iterator i$1 = l.iterator();
                    while (i$1.hasNext()) {
                        LocalFile file = (LocalFile) i$1.next();
                        files.add(file);
                    }
                    activity.items.add(album);
				}
                activity.sortAlbums(files);
			} catch (Exception e) {
                e.printStackTrace();
                activity.runOnUiThread(new AlbumLoadErrorRunnable(this));
			}
		}
        // This is posted even after an exception or an empty map. With no files, the updater
        // leaves the adapter as it was.
        activity.runOnUiThread(new AlbumListUpdater(this, files));
	}
}
