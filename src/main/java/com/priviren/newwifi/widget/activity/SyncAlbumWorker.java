/*
 * Waits about 1.1 s, then loads thumbnails for the first page of SyncAlbumListActivity's list:
 * rows 0 up to pageSize, or up to the adapter's count when there are fewer rows. For example, with
 * pageSize 20 and 7 rows it loads 0 to 7.
 */
package com.priviren.newwifi.widget.activity;

final class SyncAlbumWorker extends Thread {
    final SyncAlbumListActivity activity;

    SyncAlbumWorker(final SyncAlbumListActivity arg2) {
        super();
        activity = arg2;
    }

    public final void run() {
        try {
            Thread.sleep(1100);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        if (activity.adapter != null) {
            if (activity.adapter.getCount() >= activity.pageSize) {
                activity.loadThumbnails(0, activity.pageSize);
            } else {
                activity.loadThumbnails(0, activity.adapter.getCount());
            }
        }
    }
}
