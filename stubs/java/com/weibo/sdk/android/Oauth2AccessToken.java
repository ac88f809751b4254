// Stand-in for the Weibo SDK's access token (com.weibo.sdk.android.Oauth2AccessToken): a token
// with its refresh token and expiry time (ms); valid while it is set and not expired.
package com.weibo.sdk.android;

import android.text.TextUtils;

public class Oauth2AccessToken {
    private String token = "";
    private String refreshToken = "";
    private long expiresTime = 0L;

    public boolean isSessionValid() {
        return !TextUtils.isEmpty(token) && expiresTime != 0L
                && System.currentTimeMillis() < expiresTime;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public long getExpiresTime() {
        return expiresTime;
    }

    public void setExpiresTime(long expiresTime) {
        this.expiresTime = expiresTime;
    }

    /** Expiry given as seconds from now; an empty, "0" or unreadable value leaves it unchanged. */
    public void setExpiresIn(String expiresIn) {
        if (!TextUtils.isEmpty(expiresIn) && !"0".equals(expiresIn)) {
            try {
                setExpiresTime(System.currentTimeMillis() + Long.parseLong(expiresIn) * 1000L);
            } catch (NumberFormatException e) {
                // left unchanged
            }
        }
    }
}
