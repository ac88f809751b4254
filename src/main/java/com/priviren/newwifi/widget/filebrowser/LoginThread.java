/*
 * Runs an automatic cloud login off the UI thread with the stored account's user name and password
 * and the last device key, marking the session as auto-logging-in until ConnectCallback clears it.
 */
package com.priviren.newwifi.widget.filebrowser;

import com.priviren.xcloud.correspondence.CloudConnectionHelper;
import com.priviren.xcloud.data.Account;

final class LoginThread extends Thread {
    final CloudHomeFragment fragment;
    private final Account config;

    LoginThread(CloudHomeFragment cloudHomeFragment, Account account) {
        super();
        this.fragment = cloudHomeFragment;
        this.config = account;
    }

    @Override
    public final void run() {
        String lastDeviceKey = this.fragment.xcloudSession.getLastLoginDeviceKey();
        this.fragment.xcloudSession.setAutoLogining(true);
        // Called after the flag is set, so refreshSyncState sees the session as auto-logging-in.
        this.fragment.refreshSyncState();
        CloudConnectionHelper.loginWithDevice(this.fragment.xcloudSession.getContext(), this.config.getUserName(), this.config.getPassword(), new ConnectCallback(this, this.config), lastDeviceKey, false);
    }
}
