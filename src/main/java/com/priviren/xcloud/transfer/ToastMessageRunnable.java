/*
 * Holds one message and shows it as a short toast when run, so any text can be posted as a
 * Runnable.
 */
package com.priviren.xcloud.transfer;

import android.widget.Toast;

import com.priviren.xcloud.widget.expand.ToastUtils;

final class ToastMessageRunnable implements Runnable {

    private final String message;

    ToastMessageRunnable( String message ) {
        this.message = message;
    }

    @Override
    public final void run() {
        ToastUtils.show( message, Toast.LENGTH_SHORT );
    }

}
