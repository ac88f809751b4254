/*
 * Runnable that writes into hintText the album_sync_files_count message, filled with
 * SyncUploadManager's album file count for the current AlbumSyncManager task id.
 */
package com.priviren.newwifi.widget.activity;

import com.priviren.newwifi.R;
import com.priviren.newwifi.sync.AlbumSyncManager;
import com.priviren.newwifi.sync.SyncUploadManager;

/**
 * 更新同步文件数量
 */
final class UpdateSyncCountTask implements Runnable {
	final AlbumSyncActivity activity;

	UpdateSyncCountTask(AlbumSyncActivity albumSyncActivity) {
		this.activity = albumSyncActivity;
	}

	@Override
	public final void run() {
		activity.hintText.setText(activity.getString(R.string.album_sync_files_count,
				SyncUploadManager.getAlbumFileCount(AlbumSyncManager
						.getSyncTaskId())));
	}
}
