/*
 * Button listener for the conflict dialog built by MoveDoneRunnable. Pressing the button passes
 * the stored result code to setResult and finishes the activity that ran the move.
 */
package com.priviren.newwifi.widget.activity;

import android.content.DialogInterface;

final class FinishClickListener implements DialogInterface.OnClickListener {
    final MoveDoneRunnable parent;
    private final int result;

    FinishClickListener(MoveDoneRunnable parent, int result) {
        this.parent = parent;
        this.result = result;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        parent.thread.activity.setResult(result);
        parent.thread.activity.finish();
    }
}
