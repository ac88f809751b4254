/*
 * Does the background part of the upload clear action; UploadClearDialogListener starts it. After
 * a 100 ms pause it resumes, stops and then empties the transfer tasks through TransferManager. It
 * then refreshes the uploading list and posts ClearCacheDoneRunnable to the UI thread to close the
 * wait dialog.
 */
package com.priviren.newwifi.widget.activity;

import android.content.Context;
import com.priviren.xcloud.transfer.TransferManager;

final class ClearCacheThread extends Thread {
    final UploadClearDialogListener owner;

    ClearCacheThread(UploadClearDialogListener owner) {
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

        // 继续
        TransferManager.resumeAll();
        // 停止服务
        TransferManager.stopTransferService((Context) owner.activity);
        // 清理队列
        TransferManager.clearActiveTasks();

        owner.activity.refreshUploadingList();

        owner.activity.runOnUiThread(new ClearCacheDoneRunnable(this));
    }
}
