/*
 * Reports the outcome of MoveFilesThread on the UI thread, after dismissing the progress dialog.
 */
package com.priviren.newwifi.widget.activity;

import com.priviren.newwifi.R;
import com.priviren.newwifi.widget.expand.CustomDialogBuilder;
import com.priviren.xcloud.widget.expand.ToastUtils;

final class MoveDoneRunnable implements Runnable {
    final MoveFilesThread thread;
    private final int count;
    private final String path;
    private final int result;

    MoveDoneRunnable(MoveFilesThread thread, int count, String path, int result) {
        this.thread = thread;
        this.count = count;
        this.path = path;
        this.result = result;
    }

    @Override
    public final void run() {
        if (thread.activity.progressDialog != null && thread.activity.progressDialog.isShowing()) {
            thread.activity.progressDialog.dismiss();
        }
        // Conflicts take priority over the status. With any conflict, the error dialog names the
        // first conflicting file and the count, and its button finishes with the result. Otherwise
        // status 3 shows a toast and keeps the activity open, and any other status finishes at
        // once. Example: 2 conflicts with status 1 shows the dialog.
        if (count > 0) {
            new CustomDialogBuilder(thread.activity).useErrorIcon()
                    .setMessage(thread.activity.getString(R.string.move_partly_failed, path, Integer.valueOf(count)))
                    .setPositiveButton(R.string.move_done_ok, new FinishClickListener(this, result)).create().show();
        } else if (result == 3) {
            ToastUtils.showResource(R.string.global_operate_failed, 0);
        } else {
            thread.activity.setResult(result);
            thread.activity.finish();
        }
    }
}
