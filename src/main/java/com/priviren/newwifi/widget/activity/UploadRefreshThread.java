/*
 * Worker that pauses 100 ms and then clears the finished tasks through TransferManager. It posts
 * UploadRefreshDoneRunnable to the UI thread with the boolean result.
 */
package com.priviren.newwifi.widget.activity;

import com.priviren.xcloud.transfer.TransferManager;

final class UploadRefreshThread extends Thread {
    final UploadRefreshDialogListener owner;

    UploadRefreshThread(UploadRefreshDialogListener owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        try {
            // An interrupt during the pause is only printed, and clearing still goes ahead.
            Thread.sleep(100);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        final boolean result = TransferManager.clearFinishedTasks();
        owner.activity.runOnUiThread(new UploadRefreshDoneRunnable(this, result));
    }
}
