/*
 * Background thread that sends one block or unblock request for a member through the adapter's
 * RouterApi. It then posts the response, together with the button and progress dialog, to the
 * given Handler as a ToggleResultRunnable.
 */
package com.priviren.newwifi.widget.adapter;

import android.os.Handler;
import android.widget.ToggleButton;

import com.priviren.xcloud.d.router.model.RouterConnectDeviceNew;
import com.priviren.xcloud.d.router.RouterBaseResponse;
import com.priviren.xcloud.widget.expand.ProgressDialog;

final class ToggleWorker extends Thread {
    final ToggleConfirmListener parent;
    private final boolean checked;
    private final RouterConnectDeviceNew item;
    private final Handler handler;
    private final ToggleButton toggleButton;
    private final ProgressDialog progressDialog;

    ToggleWorker(final ToggleConfirmListener parent, final boolean checked, final RouterConnectDeviceNew item, Handler handler, final ToggleButton toggleButton, final ProgressDialog progressDialog) {
        this.parent = parent;
        this.checked = checked;
        this.item = item;
        this.handler = handler;
        this.toggleButton = toggleButton;
        this.progressDialog = progressDialog;
    }

    @Override
    public final void run() {
        // Reaches the adapter through the confirm listener and the click listener. checked holds
        // the disable value, so true asks the router to block the device; the call blocks this
        // thread only.
        RouterBaseResponse response = parent.parent.adapter.manager.setDeviceInfo(checked, item);
        // The result is applied on the Handler's thread, not here, because it changes views and
        // dismisses the dialog.
        handler.post(new ToggleResultRunnable(this, response, checked, item, toggleButton, progressDialog));
    }
}
