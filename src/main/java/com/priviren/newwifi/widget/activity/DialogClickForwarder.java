/*
 * Passes clicks from the dialog built by ShowAlertDialogRunnable to the activity's dialogListener.
 * The listener is read at click time, and clicks are dropped while it is null.
 */
package com.priviren.newwifi.widget.activity;

import android.content.DialogInterface;

final class DialogClickForwarder implements DialogInterface.OnClickListener {
    final ShowAlertDialogRunnable owner;

    DialogClickForwarder(ShowAlertDialogRunnable showAlertDialogRunnable) {
        this.owner = showAlertDialogRunnable;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (this.owner.activity.dialogListener != null)
            this.owner.activity.dialogListener.onClick(dialog, which);
    }
}
