package com.priviren.newwifi.widget.activity;

/**
 * Runnable to refresh file list after adding tasks.
 */
final class RefreshAfterAddRunnable implements Runnable {
    final AddFilesToPlaylistThread thread;

    RefreshAfterAddRunnable(AddFilesToPlaylistThread thread) {
        this.thread = thread;
    }

    @Override
    public void run() {
        // Runs on the UI thread once the batch has been queued.
        thread.activity.setAllSelected(false);
    }
}
