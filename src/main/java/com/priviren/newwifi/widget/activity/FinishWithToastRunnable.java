package com.priviren.newwifi.widget.activity;

import android.widget.Toast;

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
        ToastUtils.showResource(2131296285, Toast.LENGTH_LONG);
        activity.finish();
    }
}
