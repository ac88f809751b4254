/*
 * Worker that pauses 100 ms and then requeues every transfer task through TransferManager. It
 * refreshes the uploading list from this thread and posts UploadStatusDoneRunnable with the
 * result.
 */
package com.priviren.newwifi.widget.activity;

import com.priviren.xcloud.transfer.TransferManager;

final class UploadStatusThread extends Thread {
    final UploadManagerActivity activity;

    UploadStatusThread(UploadManagerActivity activity_) {
        activity = activity_;
    }

    @Override
    public final void run() {
        // Starts as false but is overwritten by requeueAllTasks before it is passed on.
        boolean result = false;

        try {
            Thread.sleep(100);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        result = TransferManager.requeueAllTasks();

        // 刷新列表
        activity.refreshUploadingList();

        activity.runOnUiThread(new UploadStatusDoneRunnable(this, result));
    }
}
