/*
 * Shows the consume-flow warning string as a short toast when run, so it can be posted as a
 * Runnable.
 */
package com.priviren.xcloud.transfer;

import android.widget.Toast;

import com.priviren.xcloud.R;
import com.priviren.xcloud.widget.expand.ToastUtils;

final class ConsumeFlowWarningRunnable implements Runnable {

    @Override
    public final void run() {
        ToastUtils.showResource( R.string.transfer_warning_consume_flow, Toast.LENGTH_SHORT );
    }

}
