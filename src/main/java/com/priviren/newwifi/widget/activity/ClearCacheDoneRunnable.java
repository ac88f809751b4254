/*
 * Runs on the UI thread after ClearCacheThread has cleared the transfer queue. It reaches the
 * upload activity through the thread and then its dialog listener, and closes the wait dialog that
 * listener opened.
 */
package com.priviren.newwifi.widget.activity;

final class ClearCacheDoneRunnable implements Runnable {
    final ClearCacheThread owner;

    ClearCacheDoneRunnable(ClearCacheThread owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        // 关闭对话框
        if (owner.owner.activity.waitDialog != null
                && owner.owner.activity.waitDialog.isShowing()) {
            // The null and isShowing checks make this harmless if the dialog was never created or
            // is already closed.
            owner.owner.activity.waitDialog.dismiss();
        }
    }
}
