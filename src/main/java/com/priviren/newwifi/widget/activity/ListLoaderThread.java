/*
 * Background thread that checks the activity's file list and posts exactly one UI runnable:
 * EmptyFinishRunnable when the list is null or empty, otherwise ApplyListRunnable.
 */
package com.priviren.newwifi.widget.activity;

/**
 * Load the list.
 */
final class ListLoaderThread extends Thread {

    final RemoteFilePreviewActivity activity;

    ListLoaderThread(RemoteFilePreviewActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.fileList == null || activity.fileList.isEmpty()) {
            activity.runOnUiThread(new EmptyFinishRunnable(this));
            // This return keeps ApplyListRunnable from also being posted.
            return;
        }
        activity.runOnUiThread(new ApplyListRunnable(this));
    }
}
