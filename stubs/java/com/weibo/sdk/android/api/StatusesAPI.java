// Stand-in for the Weibo SDK's status API (com.weibo.sdk.android.api.StatusesAPI). The Weibo
// server can't be reached here, so each post ends in the listener's onIOException.
package com.weibo.sdk.android.api;

import com.weibo.sdk.android.Oauth2AccessToken;
import com.weibo.sdk.android.net.RequestListener;

import java.io.IOException;

public class StatusesAPI {
    private final Oauth2AccessToken accessToken;

    public StatusesAPI(Oauth2AccessToken accessToken) {
        this.accessToken = accessToken;
    }

    /** Posts a status with a picture; lat and lon pass through. */
    public void upload(String status, String file, String lat, String lon, RequestListener listener) {
        post(listener);
    }

    /** Posts a text status; lat and lon pass through. */
    public void update(String status, String lat, String lon, RequestListener listener) {
        post(listener);
    }

    private void post(RequestListener listener) {
        listener.onIOException(new IOException("Weibo server is not reachable from this build"));
    }
}
