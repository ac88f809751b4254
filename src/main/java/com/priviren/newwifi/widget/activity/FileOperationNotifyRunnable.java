package com.priviren.newwifi.widget.activity;

/**
 * Runnable that runs on UI thread when file operation result is received.
 */
final class FileOperationNotifyRunnable implements Runnable {
    final FileOperationListener listener;
    private final boolean success;

    FileOperationNotifyRunnable(FileOperationListener listener, boolean success) {
        this.listener = listener;
        this.success = success;
    }

    @Override
    public void run() {
        // A failed operation does nothing; only success calls uploadSelected on the activity.
        if (success) {
            listener.activity.uploadSelected();
        }
    }
}
