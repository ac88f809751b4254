/*
 * Single-method callback that delivers a LoginResult value to the implementer through onResponse.
 */
package com.priviren.xcloud.callback;

import com.priviren.xcloud.status.LoginResult;

public interface ResponseCallback {
    void onResponse(LoginResult result);
}
