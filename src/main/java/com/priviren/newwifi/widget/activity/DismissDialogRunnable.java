/*
 * Posted last by ChangePasswordRunnable. Closes the progress dialog only when one exists and is
 * showing, and otherwise does nothing.
 */
package com.priviren.newwifi.widget.activity;

/**
 * Dismiss the progress dialog.
 */
final class DismissDialogRunnable implements Runnable {

    final ChangePasswordRunnable task;

    DismissDialogRunnable(ChangePasswordRunnable task) {
        this.task = task;
    }

    @Override
    public void run() {
        if (task.activity.progressDialog != null
                && task.activity.progressDialog.isShowing()) {
            task.activity.progressDialog.dismiss();
        }
    }
}
