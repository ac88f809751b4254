/*
 * Shows the file-preview-failed toast and then finishes RemoteFilePreviewActivity. It touches a
 * toast and the activity's lifecycle, so it is meant to run on the UI thread.
 */
package com.priviren.newwifi.widget.activity;

import android.widget.Toast;

import com.priviren.newwifi.R;
import com.priviren.xcloud.widget.expand.ToastUtils;

/**
 * Display error message and finish the activity.
 */
final class ErrorFinishRunnable implements Runnable {

    final RemoteFilePreviewActivity activity;

    ErrorFinishRunnable(RemoteFilePreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ToastUtils.showResource(R.string.file_preview_failed, Toast.LENGTH_SHORT);
        activity.finish();
    }
}
