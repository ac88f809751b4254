/*
 * Dismisses the video activity's progress dialog on the UI thread after MjpegConnectThread
 * finishes, unless the activity is finishing or no dialog is showing.
 */
package com.priviren.newwifi.widget.activity;

final class MjpegConnectDoneTask implements Runnable {
    final MjpegConnectThread thread;

    MjpegConnectDoneTask(final MjpegConnectThread arg2) {
        super();
        thread = arg2;
    }

    public final void run() {
        if (!thread.owner.isFinishing() && thread.owner.progressDialog != null && thread.owner.progressDialog.isShowing()) {
            thread.owner.progressDialog.dismiss();
        }
    }
}
