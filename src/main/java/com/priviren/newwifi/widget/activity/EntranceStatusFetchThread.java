/*
 * Fetches the remote connection type once, off the UI thread, and posts the result to an
 * EntranceStatusResultTask on the entrance activity's UI thread.
 */
package com.priviren.newwifi.widget.activity;

import com.priviren.xcloud.correspondence.CloudConnectionHelper;

final class EntranceStatusFetchThread extends Thread {
    final RouterVideoSurveillanceEntranceActivity owner;

    EntranceStatusFetchThread(final RouterVideoSurveillanceEntranceActivity arg2) {
        super();
        owner = arg2;
    }

    public final void run() {
        int status = CloudConnectionHelper.getRemoteConnectType();
        owner.runOnUiThread(new EntranceStatusResultTask(this, status));
    }
}
