// Stand-in for the Weibo SDK's login entry (com.weibo.sdk.android.Weibo). The Weibo login
// dialog and server can't be had here, so authorize ends at once in the listener's onError.
package com.weibo.sdk.android;

import android.content.Context;

public class Weibo {
    private static Weibo instance;
    final String appKey;
    final String redirectUrl;

    private Weibo(String appKey, String redirectUrl) {
        this.appKey = appKey;
        this.redirectUrl = redirectUrl;
    }

    public static synchronized Weibo getInstance(String appKey, String redirectUrl) {
        if (instance == null) {
            instance = new Weibo(appKey, redirectUrl);
        }
        return instance;
    }

    public void authorize(Context context, WeiboAuthListener listener) {
        listener.onError(new WeiboDialogError("Weibo login is not available in this build"));
    }
}
