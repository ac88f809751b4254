/*
 * Runnable that copies the transfer manager's ordinary-pending flag into the album activity's
 * status, with both other flags false, then redraws its view.
 */
package com.priviren.newwifi.widget.activity;

import com.priviren.xcloud.transfer.TransferManager;

final class AlbumRefreshRunnable2 implements Runnable {

	final AlbumSyncActivity activity;

	AlbumRefreshRunnable2(AlbumSyncActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		activity.updateStatus(TransferManager.hasPendingOrdinary(), false, false);
		activity.refreshView();
	}
}
