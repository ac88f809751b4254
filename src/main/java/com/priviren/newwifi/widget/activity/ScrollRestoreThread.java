/*
 * Waits 100 ms on its own thread, then asks the activity to load thumbnails for the first
 * preloadCount items, or for all of them if there are fewer.
 */
package com.priviren.newwifi.widget.activity;

/**
 * Loads thumbnails for the first items after a short delay.
 */
final class ScrollRestoreThread extends Thread {
    final LocalFileBrowseActivity activity;

    ScrollRestoreThread(LocalFileBrowseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            Thread.sleep(100);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        // With preloadCount 10 and 4 items, the range is 0 to 4.
        if (activity.fileAdapter.getCount() >= activity.preloadCount) {
            activity.loadThumbnails(0, activity.preloadCount);
        } else {
            activity.loadThumbnails(0, activity.fileAdapter.getCount());
        }
    }
}
