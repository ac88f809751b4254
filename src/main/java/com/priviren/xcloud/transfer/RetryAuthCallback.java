/*
 * Wraps the caller's callback for the first, silent attempt made with the logged-in account's
 * credentials. A FAILED_AUTHENTICATION result is not passed on; instead it starts the
 * stored-credential attempt, which can show the password dialog, and the caller hears from that.
 * Any other result goes straight to the caller.
 */
package com.priviren.xcloud.transfer;

import android.app.Activity;

import com.priviren.xcloud.R;
import com.priviren.xcloud.g.status.ErrorCode;

/**
 * 重试认证的回调接口
 */
final class RetryAuthCallback implements AuthResultCallback {
    final RouterAuthManager owner;
    private final Activity activity;
    private final AuthResultCallback callback;

    private final int layoutId, etUsernameId, etPasswordId;

    RetryAuthCallback(RouterAuthManager owner, Activity activity, AuthResultCallback callback) {
        this.owner = owner;
        this.activity = activity;
        this.callback = callback;

        // These are fixed to the router login layout and its two field ids, the same ones
        // startAuthentication passes.
        this.layoutId = R.layout.dialog_router_login;
        this.etUsernameId = R.id.et_username;
        this.etPasswordId = R.id.et_password;
    }

    /**
     * 返回认证的结果
     * @param responseType 认证结果类型
     */
    @Override
    public final void onResult(ErrorCode responseType) {
        if (responseType == ErrorCode.FAILED_AUTHENTICATION) {
            owner.authenticateStored(activity, callback,
                    layoutId, etUsernameId, etPasswordId);
        } else {
            if (callback != null) {
                callback.onResult(responseType);
            }
        }
    }
}
