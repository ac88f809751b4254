/*
 * Positive-button listener for the dialog built by ShowConfirmDialogRunnable. It reaches the
 * activity through that runnable and passes the dialog and button index to the activity's
 * dialogListener, if one is set.
 */
package com.priviren.newwifi.widget.activity;

import android.content.DialogInterface;

final class DialogClickForwarder2 implements DialogInterface.OnClickListener {
    final ShowConfirmDialogRunnable runnable;

    DialogClickForwarder2(ShowConfirmDialogRunnable showConfirmDialogRunnable) {
        this.runnable = showConfirmDialogRunnable;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        if (this.runnable.activity.dialogListener != null) {
            this.runnable.activity.dialogListener.onClick(dialogInterface, i);
        }
    }
}
