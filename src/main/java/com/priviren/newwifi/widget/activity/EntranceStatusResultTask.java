/*
 * Acts on one connection-type result from EntranceStatusFetchThread on the UI thread. It first
 * dismisses the progress dialog, then either shows a toast for the code or, for code 1, opens
 * RouterVideoSurveillanceActivity. If the activity is already finishing, nothing happens.
 */
package com.priviren.newwifi.widget.activity;

import android.content.Intent;
import android.widget.Toast;

import com.priviren.newwifi.R;
import com.priviren.xcloud.AppState;
import com.priviren.xcloud.data.Device;
import com.priviren.xcloud.widget.expand.ToastUtils;

final class EntranceStatusResultTask implements Runnable {
    final EntranceStatusFetchThread owner;
    private final int               status;

    EntranceStatusResultTask(final EntranceStatusFetchThread arg2, final int arg3) {
        super();
        owner = arg2;
        status = arg3;
    }

    public final void run() {
        if (!owner.owner.isFinishing()) {
            if (owner.owner.progressDialog != null && owner.owner.progressDialog.isShowing()) {
                owner.owner.progressDialog.dismiss();
            }
            switch (status) {
                case -1:
                    ToastUtils.showResource(R.string.default_connect_fail, Toast.LENGTH_SHORT);
                    break;

                case 0:
                    ToastUtils.showResource(R.string.default_xcloud_service_error, Toast.LENGTH_SHORT);
                    break;

                case 1:
                    // Code 1 opens the video screen only when AppState has a connected device;
                    // without one, the dialog is dismissed and nothing else is shown.
                    Device device = AppState.getInstance().getCurConnectedDevice();
                    if (device != null) {
                        Intent intent = new Intent(owner.owner, RouterVideoSurveillanceActivity.class);
                        intent.putExtra("ip", device.getIp());
                        // Only the IP comes from the device; the port extra is the fixed value
                        // 8801.
                        intent.putExtra("port", 8801);
                        owner.owner.startActivity(intent);
                    }
                    break;

                case 2:
                    ToastUtils.showResource(R.string.default_xcloud_service_error2, Toast.LENGTH_SHORT);
                    break;

                // Code 2 and any code other than -1, 0 and 1 show the same error2 toast.
                default:
                    ToastUtils.showResource(R.string.default_xcloud_service_error2, Toast.LENGTH_SHORT);
                    break;
            }
        }
    }
}
