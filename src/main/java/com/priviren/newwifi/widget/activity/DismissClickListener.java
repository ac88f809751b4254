/*
 * Dialog button listener that only dismisses the dialog it is attached to; the stored
 * MyFileMoveActivity is never read.
 */
package com.priviren.newwifi.widget.activity;

import android.content.DialogInterface;

final class DismissClickListener implements DialogInterface.OnClickListener {
    final MyFileMoveActivity activity;

    DismissClickListener(MyFileMoveActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
