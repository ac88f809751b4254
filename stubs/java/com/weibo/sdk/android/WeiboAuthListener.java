// Stand-in for the Weibo SDK's login listener (com.weibo.sdk.android.WeiboAuthListener).
// onComplete gets access_token, expires_in (seconds) and refresh_token.
package com.weibo.sdk.android;

import android.os.Bundle;

public interface WeiboAuthListener {
    void onComplete(Bundle values);

    void onCancel();

    void onError(WeiboDialogError error);

    void onWeiboException(WeiboException exception);
}
