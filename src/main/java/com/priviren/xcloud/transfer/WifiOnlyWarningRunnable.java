/*
 * Shows the Wi-Fi-only transfer warning string as a long toast when run, so it can be posted as a
 * Runnable.
 */
package com.priviren.xcloud.transfer;

import android.widget.Toast;

import com.priviren.xcloud.R;
import com.priviren.xcloud.widget.expand.ToastUtils;

final class WifiOnlyWarningRunnable implements Runnable {

    @Override
    public final void run() {
        ToastUtils.showResource( R.string.transfer_warning_cant_transmit_as_wifi_only_on, Toast.LENGTH_LONG );
    }

}
