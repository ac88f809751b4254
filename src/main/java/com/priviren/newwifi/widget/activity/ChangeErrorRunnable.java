package com.priviren.newwifi.widget.activity;

import android.widget.Toast;

import com.priviren.xcloud.widget.expand.ToastUtils;

/**
 * Show toast.
 */
final class ChangeErrorRunnable implements Runnable {

    final ChangePasswordRunnable task;

    ChangeErrorRunnable(ChangePasswordRunnable task) {
        this.task = task;
    }

    @Override
    public void run() {
        ToastUtils.show(task.activity.getString(2131296767),
                Toast.LENGTH_SHORT);
    }
}
