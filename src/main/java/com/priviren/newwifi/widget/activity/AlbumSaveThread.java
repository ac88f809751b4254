/*
 * Turns the given local files into upload tasks on a background thread, queues them in one batch
 * with the transfer manager, then asks the activity to post an album refresh. Files whose
 * underlying file is null are skipped. When the current device is connected over the internet, the
 * cloud connection is refreshed before the tasks are queued. The caller's list is cleared
 * afterwards, so a second run of the same thread finds it empty and does nothing.
 */
package com.priviren.newwifi.widget.activity;

import android.content.Context;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import com.priviren.xcloud.correspondence.CloudConnectionHelper;
import com.priviren.xcloud.data.LocalFile;
import com.priviren.xcloud.data.NetworkType;
import com.priviren.xcloud.data.UploadTask;
import com.priviren.xcloud.transfer.TransferManager;

final class AlbumSaveThread extends Thread
{
    /**
     * Set to true at construction and cleared by cancel. It is read only once, at the start of
     * run.
     */
    private boolean running;
    private List items;
    private Context context;
    final LocalAlbumsActivity activity;
    
    private AlbumSaveThread(LocalAlbumsActivity activity, List items, Context context)
    {
    	this.activity = activity;
        this.running = true;
        this.items = items;
        this.context = context;
    }
    
    // Package-level entry point; the trailing byte is only a marker.
    AlbumSaveThread(LocalAlbumsActivity activity, List items, Context context, byte unused)
    {
        this(activity, items, context);
    }
    
    public final void cancel()
    {
        running = false;
    }
    
    @Override
    public final void run()
    {
        // A null or empty list, or a thread cancelled before it starts, skips all work, including
        // the album refresh.
        if (running && (items != null) && !items.isEmpty()) {
            List unfinishedTasks = new ArrayList();
            String filePath = null;
            UploadTask task = null;
            for (Iterator i$ = items.iterator(); i$.hasNext();) {
                LocalFile file = (LocalFile) i$.next();
                if (file.getFile() != null) {
                    filePath = file.getFile().getAbsolutePath();
                    task = new UploadTask(filePath, (byte) 0);
                    unfinishedTasks.add(task);
                }
            }
            // The refresh happens only when the device is connected and its connection type is
            // INTERNET; in every other case the tasks are queued directly.
            if (this.activity.appManager.isConnected()
                    && (this.activity.appManager.getCurrentDevice().getConnectionType() == NetworkType.INTERNET)) {
                CloudConnectionHelper.refreshConnection();
                CloudConnectionHelper.isSupported();
            }
            // All collected tasks go to the transfer manager in one call. The refresh request
            // follows only after that call returns.
            TransferManager.addTasksBatch(unfinishedTasks, this.context);
            LocalAlbumsActivity.postAlbumRefresh(activity);
            items.clear();
            unfinishedTasks.clear();
        }
    }
}
