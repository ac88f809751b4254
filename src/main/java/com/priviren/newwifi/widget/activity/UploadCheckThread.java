/*
 * Worker that pauses 100 ms and then persists all transfer tasks through TransferManager. It
 * refreshes the uploading list from this thread and posts UploadCheckDoneRunnable with the
 * outcome.
 */
package com.priviren.newwifi.widget.activity;

import com.priviren.xcloud.transfer.TransferManager;

final class UploadCheckThread extends Thread {
    final UploadManagerActivity activity;

    UploadCheckThread(UploadManagerActivity activity_) {
        activity = activity_;
    }

    @Override
    public final void run() {
        // Any exception, including an interrupt during the sleep, skips every later step, so
        // UploadCheckDoneRunnable is not posted in that case.
        try {
            Thread.sleep(100);
            final boolean result = TransferManager.persistAllTasks(activity);
            activity.refreshUploadingList();
            activity.runOnUiThread(new UploadCheckDoneRunnable(this, result));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
