/*
 * Click listener for the confirm button of ShowLoadingDialogRunnable's dialog; its onClick takes
 * no action of its own.
 */
package com.priviren.newwifi.widget.activity;

import android.content.DialogInterface;

final class EmptyClickListener implements DialogInterface.OnClickListener {
    final ShowLoadingDialogRunnable owner;

    EmptyClickListener(ShowLoadingDialogRunnable showLoadingDialogRunnable) {
        this.owner = showLoadingDialogRunnable;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }
}
