/*
 * Polls the remote connection type while the entrance activity's polling flag is set, and asks the
 * activity to redraw only when the value changes. The last value is held in the static statusCode
 * that EntranceStateRefreshTask reads.
 */
package com.priviren.newwifi.widget.activity;

import com.priviren.xcloud.correspondence.CloudConnectionHelper;

final class EntranceStatePollThread extends Thread {
    final RouterVideoSurveillanceEntranceActivity owner;

    EntranceStatePollThread(final RouterVideoSurveillanceEntranceActivity arg2) {
        super();
        owner = arg2;
    }

    public final void run() {
        while (owner.polling) {
            if (owner.appManager.isConnected()) {
                int status = CloudConnectionHelper.getRemoteConnectType();
                // A result of -1 goes straight back to the loop test without sleeping and without
                // changing statusCode.
                if (status != -1) {
                    if (status != RouterVideoSurveillanceEntranceActivity.statusCode) {
                        RouterVideoSurveillanceEntranceActivity.statusCode = status;
                        owner.updateView();
                    }
                } else {
                    continue;
                }

                try {
                    // After a usable result the loop waits about one second before it asks again.
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

            }
        }
    }
}
