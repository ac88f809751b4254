package com.priviren.newwifi.widget.activity;

import android.widget.Toast;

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
        ToastUtils.showResource(2131296812, Toast.LENGTH_SHORT);
        activity.finish();
    }
}
