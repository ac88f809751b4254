/*
 * Posted to the UI thread by ChangePasswordRunnable when the response succeeds but its type is not
 * ErrorCode.SUCCESS. Shows the change-password failure toast.
 */
package com.priviren.newwifi.widget.activity;

import android.widget.Toast;

import com.priviren.newwifi.R;
import com.priviren.xcloud.widget.expand.ToastUtils;

/**
 * Show toast.
 */
final class ChangeFailedRunnable implements Runnable {

    final ChangePasswordRunnable task;

    ChangeFailedRunnable(ChangePasswordRunnable task) {
        this.task = task;
    }

    @Override
    public void run() {
        ToastUtils.show(task.activity.getString(R.string.change_password_failed),
                Toast.LENGTH_SHORT);
    }
}
