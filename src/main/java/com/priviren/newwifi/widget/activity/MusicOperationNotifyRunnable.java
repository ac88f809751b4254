package com.priviren.newwifi.widget.activity;

/**
 * Runnable that executes on UI thread to handle music operation result.
 */
final class MusicOperationNotifyRunnable implements Runnable {
    final MusicOperationListener listener;
    private final boolean success;

    MusicOperationNotifyRunnable(MusicOperationListener listener, boolean success) {
        this.listener = listener;
        this.success = success;
    }

    @Override
    public void run() {
        // Failure does nothing; success uploads the current selection on the activity.
        if (success) {
            listener.activity.addSelectedToPlaylist();
        }
    }
}
