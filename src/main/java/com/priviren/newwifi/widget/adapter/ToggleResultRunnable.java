package com.priviren.newwifi.widget.adapter;

import android.widget.Toast;
import android.widget.ToggleButton;

import com.priviren.newwifi.R;
import com.priviren.xcloud.d.router.model.RouterConnectDeviceNew;
import com.priviren.xcloud.d.router.RouterBaseResponse;
import com.priviren.xcloud.widget.expand.ProgressDialog;
import com.priviren.xcloud.widget.expand.ToastUtils;

/**
 * Applies the router's reply to a toggle request on the Handler's thread. On success it shows a
 * toast, writes the new state into the member and the button, and refreshes the list. On failure
 * it shows an error toast and leaves the member unchanged. In both cases the progress dialog is
 * closed afterwards.
 */
final class ToggleResultRunnable implements Runnable {
    final ToggleWorker worker;
    private final RouterBaseResponse result;
    private final boolean checked;
    private final RouterConnectDeviceNew item;
    private final ToggleButton toggleButton;
    private final ProgressDialog progressDialog;

    ToggleResultRunnable(final ToggleWorker worker, final RouterBaseResponse result, final boolean checked, final RouterConnectDeviceNew item, final ToggleButton toggleButton, final ProgressDialog progressDialog) {
        this.worker = worker;
        this.result = result;
        this.checked = checked;
        this.item = item;
        this.toggleButton = toggleButton;
        this.progressDialog = progressDialog;
    }

    @Override
    public final void run() {
        // The state is updated only when the router reports success, so a failed request leaves
        // the bound state as it was.
        if (result.getSuccess()) {
            String tip;
            // Here checked holds the disable value passed down from ToggleConfirmListener, not the
            // old button state, so true means the device was just blocked.
            if (checked) {
                tip = worker.parent.parent.adapter.context.getString(R.string.setting_success_off);
            } else {
                tip = worker.parent.parent.adapter.context.getString(R.string.setting_success_on);
            }
            ToastUtils.show(tip, Toast.LENGTH_SHORT);

            // 更新数据
            item.setDisabledNet(checked);
            // All three block flags are set to one value, so after a block getView finds every
            // flag true and draws the disabled toggle.
            item.setDisabledConnectRouter24G(checked);
            item.setDisabledConnectRouter5G(checked);

            // The button shows "allowed", so it takes the inverse of the disable value. For
            // example, a successful block leaves it unchecked.
            toggleButton.setChecked(!checked);

            // 更新当前列表数据
            worker.parent.parent.adapter.notifyDataSetChanged();
        } else {
            ToastUtils.showResource(R.string.hint_operation_fail, Toast.LENGTH_SHORT);
        }
        // Closed in both branches, once the dialog is known to be present and still on screen.
        if (null != progressDialog && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
