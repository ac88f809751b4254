/*
 * Runnable whose run does nothing; FileOperationThread posts it to the UI thread after a
 * successful delete.
 */
package com.priviren.newwifi.widget.filebrowser;

final class NoopRunnable implements Runnable {
    final FileOperationThread owner;
    
    NoopRunnable(FileOperationThread owner) {
        this.owner = owner;
    }
    
    @Override
    public void run() {
        // do nothing
    }
}
