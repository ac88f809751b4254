/*
 * Forwards a boolean result to the UI thread as FileOperationNotifyRunnable, which calls
 * uploadSelected on the activity only when the result is true.
 */
package com.priviren.newwifi.widget.activity;

import com.priviren.xcloud.correspondence.BooleanCallback;

/**
 * Listener for file operation results.
 */
final class FileOperationListener implements BooleanCallback {
    final LocalFileBrowseActivity activity;

    FileOperationListener(LocalFileBrowseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(boolean success) {
        activity.runOnUiThread(new FileOperationNotifyRunnable(this, success));
    }
}
