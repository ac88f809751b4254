/*
 * Click listener that cancels the AlertDialog it was built with; the click never reads the stored
 * MyFileMoveNewActivity.
 */
package com.priviren.newwifi.widget.activity;

import android.app.AlertDialog;
import android.view.View;

final class CancelClickListener implements View.OnClickListener {
    final MyFileMoveNewActivity activity;
    private final AlertDialog dialog;

    CancelClickListener(MyFileMoveNewActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        dialog.cancel();
    }
}
