/*
 * Handles a tap on a member's network toggle by asking the user to confirm first. The checked
 * value captured at bind time sets the direction: true means the device is allowed now, and the
 * dialog offers to block it. Confirming passes the same values to ToggleConfirmListener;
 * cancelling goes to DialogCancelListener.
 */
package com.priviren.newwifi.widget.adapter;

import android.view.View;
import android.widget.ToggleButton;

import com.priviren.newwifi.R;
import com.priviren.newwifi.widget.expand.CustomDialogBuilder;
import com.priviren.xcloud.d.router.model.RouterConnectDeviceNew;

final class ToggleClickListener implements View.OnClickListener {
    final MemberListAdapter adapter;
    private final ToggleButton toggleButton;
    private final boolean checked;
    private final RouterConnectDeviceNew item;

    ToggleClickListener(final MemberListAdapter adapter, final ToggleButton toggleButton, boolean checked, RouterConnectDeviceNew item) {
        this.adapter = adapter;
        this.toggleButton = toggleButton;
        this.checked = checked;
        this.item = item;
    }

    @Override
    public final void onClick(View v) {
        // The tap has already flipped the ToggleButton, so it is set back to the bound state. The
        // button changes only after the router accepts the request.
        toggleButton.setChecked(checked);
        String tip = null;
        // The dialog title matches the direction: the "off" text when the device is currently
        // allowed, the "on" text otherwise.
        if (checked) {
            tip = adapter.context.getString(R.string.dialog_member_title_off);
        } else {
            tip = adapter.context.getString(R.string.dialog_member_title_on);
        }

        CustomDialogBuilder dialogBuilder = new CustomDialogBuilder(adapter.context);
        dialogBuilder.setTitle(R.string.dialog_title_default).setMessage(tip)
                .setNegativeButton(R.string.login_pattern_cancel, new DialogCancelListener(this))
                .setPositiveButton(R.string.button_txt_ok,
                        new ToggleConfirmListener(this, item, checked, toggleButton)).create().show();
    }
}
