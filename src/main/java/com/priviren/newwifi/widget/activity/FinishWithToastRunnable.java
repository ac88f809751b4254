/*
 * Ends RemoteFilePreviewActivity with a long toast saying the system cannot open this file type.
 * Like ErrorFinishRunnable it shows the toast first and finishes second; it differs in message and
 * in the longer toast duration.
 */
package com.priviren.newwifi.widget.activity;

import android.widget.Toast;

import com.priviren.newwifi.R;
import com.priviren.xcloud.widget.expand.ToastUtils;

/**
 * Finish activity with toast.
 */
final class FinishWithToastRunnable implements Runnable {

    final RemoteFilePreviewActivity activity;

    /**
     * Construct a new FinishWithToastRunnable.
     * 
     * @param activity
     *            RemoteFilePreviewActivity instance
     */
    FinishWithToastRunnable(final RemoteFilePreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ToastUtils.showResource(R.string.system_cant_open_file_type, Toast.LENGTH_LONG);
        activity.finish();
    }
}
