/*
 * Runs when the user confirms the toggle dialog. It works out whether to block or unblock and
 * shows a progress dialog with the matching message. It then starts a ToggleWorker so the router
 * request runs off this thread, handing it a Handler for the reply.
 */
package com.priviren.newwifi.widget.adapter;

import android.content.DialogInterface;
import android.os.Handler;
import android.widget.ToggleButton;

import com.priviren.newwifi.R;
import com.priviren.xcloud.d.router.model.RouterConnectDeviceNew;
import com.priviren.xcloud.widget.expand.ProgressDialog;

final class ToggleConfirmListener implements DialogInterface.OnClickListener {
    final ToggleClickListener parent;
    private final RouterConnectDeviceNew item;
    private final boolean checked;
    private final ToggleButton toggleButton;

    ToggleConfirmListener(ToggleClickListener parent, RouterConnectDeviceNew item, boolean checked, ToggleButton toggleButton) {
        this.parent = parent;
        this.item = item;
        this.checked = checked;
        this.toggleButton = toggleButton;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        item.getMac();
        boolean disable;
        String tip;
        // The request is the opposite of the current state. For example, checked true (allowed
        // now) gives disable true, a block request.
        if (checked) {
            disable = true;
            tip = parent.adapter.context.getString(R.string.dialog_member_message_off);
        } else {
            disable = false;
            tip = parent.adapter.context.getString(R.string.dialog_member_message_on);
        }
        ProgressDialog progressDialog = ProgressDialog.showWithMessage(parent.adapter.context, tip);
        // Created on the thread running this click, so the worker's reply is posted back to that
        // thread's Looper, where the button and dialogs can be touched.
        Handler handler = new Handler();
        new ToggleWorker(this, disable, item, handler, toggleButton, progressDialog).start();
    }
}
