/*
 * Restarts album sync off the caller's thread: a full stop first when sync is enabled, then a
 * start.
 */
package com.priviren.newwifi.sync;

final class SyncThread extends Thread
{
  final AlbumSyncManager manager;

  SyncThread(AlbumSyncManager paramAlbumSyncManager)
  {
    this.manager = paramAlbumSyncManager;
  }

  @Override
  public final void run()
  {
    if (this.manager.syncEnabled)
      this.manager.stopAlbumSync(true);
    this.manager.startAlbumSync();
  }
}
