package com.priviren.newwifi.widget.activity;

import com.priviren.xcloud.transfer.TransferManager;

final class UploadPollThread extends Thread {
    final UploadManagerActivity activity;

    UploadPollThread(UploadManagerActivity activity_) {
        activity = activity_;
    }

    @Override
    public final void run() {
        // Polls every 500 ms while scanning is set. Once no batch is running, it calls
        // refreshFinishedList a single time and exits. An interrupted sleep just keeps polling.
        while (activity.scanning) {
            activity.refreshUploadingList();
            if (TransferManager.isBatchRunning()) {
                try {
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            } else {
                activity.refreshFinishedList();
                break;
            }
        }
    }
}
