/*
 * Turns the outcome of a Weibo status request into an AuthCallback call: a completed request
 * reports onSuccess, an API error or I/O failure reports onFailure. With a null callback every
 * outcome is ignored.
 */
package com.priviren.newwifi.auth;

import android.os.Bundle;

import com.weibo.sdk.android.WeiboException;
import com.weibo.sdk.android.net.RequestListener;

import java.io.IOException;

final class WeiboShareListener
implements RequestListener
{
  private final AuthCallback callback;
  final WeiboAuthHelper owner;

  WeiboShareListener(WeiboAuthHelper paramWeiboAuthHelper, AuthCallback paramAuthCallback)
  {
    this.owner = paramWeiboAuthHelper;
    this.callback = paramAuthCallback;
  }

  @Override
  public final void onComplete(String paramString)
  {
    if (this.callback != null)
    {
      Bundle localBundle = new Bundle();
      localBundle.putString("name", "Sina");
      this.callback.onSuccess();
    }
  }

  @Override
  public final void onError(WeiboException paramWeiboException)
  {
    if (this.callback != null)
      this.callback.onFailure();
  }

  @Override
  public final void onIOException(IOException paramIOException)
  {
    if (this.callback != null)
      this.callback.onFailure();
  }
}
