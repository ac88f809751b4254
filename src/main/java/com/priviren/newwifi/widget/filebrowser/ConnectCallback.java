/*
 * Receives the login result from LoginThread, clears the session's auto-login flag, and passes the
 * result to ConnectResultHandler on the UI thread when the fragment is still attached.
 */
package com.priviren.newwifi.widget.filebrowser;

import com.priviren.xcloud.data.Account;
import com.priviren.xcloud.callback.ResponseCallback;
import com.priviren.xcloud.status.LoginResult;

final class ConnectCallback implements ResponseCallback {
    final LoginThread thread;
    private final Account config;

    ConnectCallback(LoginThread loginThread, Account account) {
        this.thread = loginThread;
        this.config = account;
    }

    @Override
    public final void onResponse(LoginResult loginResult) {
        // Cleared before the attach check, so a detached fragment still ends the auto-login state.
        this.thread.fragment.xcloudSession.setAutoLogining(false);
        if (this.thread.fragment.isAttached()) {
            this.thread.fragment.getActivity().runOnUiThread(new ConnectResultHandler(this, loginResult, this.config));
        }
    }
}
