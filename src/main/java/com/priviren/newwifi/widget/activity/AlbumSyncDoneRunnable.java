/*
 * UI-thread step queued by AlbumSyncCallback after a successful sync; all it does is call
 * toggleSync on the activity.
 */
package com.priviren.newwifi.widget.activity;

final class AlbumSyncDoneRunnable implements Runnable
{

    final AlbumSyncCallback parent;

    AlbumSyncDoneRunnable(AlbumSyncCallback parent)
    {
        this.parent = parent;
    }

    @Override
    public final void run()
    {
        parent.activity.toggleSync();
    }

}
