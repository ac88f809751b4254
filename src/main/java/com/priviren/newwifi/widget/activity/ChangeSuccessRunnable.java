/*
 * Runs on the UI thread after a successful change. It empties the password field and shows the
 * hint view, which WifiPasswordTextWatcher leaves visible while the field is empty.
 */
package com.priviren.newwifi.widget.activity;

import android.view.View;

/**
 * Clear the password input and show the hint.
 */
final class ChangeSuccessRunnable implements Runnable {

    final ChangePasswordRunnable task;

    ChangeSuccessRunnable(ChangePasswordRunnable task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.activity.passwordEdit.setText("");
        task.activity.hintView.setVisibility(View.VISIBLE);
    }
}
