/*
 * Updates the sync screen for one upload task. It shows the task's file path as a message, updates
 * the status from whether ordinary transfers are still pending, then redraws the view.
 */
package com.priviren.newwifi.widget.activity;

import com.priviren.xcloud.data.UploadTask;
import com.priviren.xcloud.transfer.TransferManager;

final class AlbumSyncRefresher implements Runnable
{
    final AlbumSyncActivity activity;
    private final UploadTask item;
    
    AlbumSyncRefresher(AlbumSyncActivity activity, UploadTask item)
    {
    	this.activity = activity;
    	this.item = item;
    }
    
    @Override
    public final void run()
    {
		activity.showMessage(this.item.getFilePath());
		activity.updateStatus(TransferManager.hasPendingOrdinary(), false, false);
		activity.refreshView();
    }
}
