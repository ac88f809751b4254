/*
 * Passes the stored activity to TransferManager's static callback when run, so the hand-off can be
 * posted as a Runnable.
 */
package com.priviren.xcloud.transfer;

import android.app.Activity;

final class ActivityPromptRunnable implements Runnable {

    private final Activity activity;

    ActivityPromptRunnable( Activity activity ) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        TransferManager.callback.onActivity( activity );
    }

}
