package com.priviren.newwifi.auth;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.weibo.sdk.android.Oauth2AccessToken;
import com.weibo.sdk.android.Weibo;
import com.weibo.sdk.android.WeiboAuthListener;
import com.weibo.sdk.android.WeiboDialogError;
import com.weibo.sdk.android.WeiboException;
import com.weibo.sdk.android.api.StatusesAPI;

import java.io.File;

/**
 * Holds one Weibo OAuth session and acts as its own dialog listener. loadSession must run first
 * because it creates weibo and accessToken, which authorize and shareStatus use.
 */
public final class WeiboAuthHelper
implements WeiboAuthListener
{
  protected AuthCallback callback;
  protected Context context;
  protected boolean loggedIn = false;
  private long authTime = 0L;
  private int unusedCounter = 0;
  private Oauth2AccessToken accessToken;
  private Weibo weibo;

  public WeiboAuthHelper(Context paramContext)
  {
    this.context = paramContext;
  }

  /**
   * True only when the active network is connected and available and is not a failover network. It
   * is false when there is no active network.
   */
  public static boolean isNetworkAvailable(Context paramContext)
  {
    NetworkInfo localNetworkInfo = ((ConnectivityManager)paramContext.getSystemService("connectivity")).getActiveNetworkInfo();
    boolean bool = false;
    if (localNetworkInfo != null)
    {
      boolean isFailover = localNetworkInfo.isConnected();
      bool = false;
      if (isFailover)
      {
        boolean isAvailable = localNetworkInfo.isAvailable();
        bool = false;
        if (isAvailable)
        {
          boolean isFailover1 = localNetworkInfo.isFailover();
          bool = false;
          if (!isFailover1)
            bool = true;
        }
      }
    }
    return bool;
  }

  /**
   * Logs the user out locally. It wipes WebView cookies so the next dialog cannot reuse the old
   * login, erases the stored token, and swaps in an empty token.
   */
  private void clearSession(Context paramContext)
  {
    // createInstance must come before CookieManager is used on older Android versions.
    CookieSyncManager.createInstance(paramContext);
    CookieManager.getInstance().removeAllCookie();
    // This is the same preferences file that loadSession reads and onComplete writes.
    SharedPreferences.Editor localEditor = paramContext.getSharedPreferences("com_weibo_sdk_android", Context.MODE_APPEND).edit();
    localEditor.clear();
    localEditor.commit();
    this.authTime = -1L;
    this.accessToken = new Oauth2AccessToken();
  }

  /**
   * Works as a toggle. A call while logged in logs out and reports onFailure. Otherwise a valid
   * stored token with network up succeeds at once, and in any other case the Weibo dialog opens
   * and its result arrives through the listener methods below.
   */
  public final void authorize(Context paramContext, AuthCallback paramAuthCallback)
  {
    if (this.loggedIn)
    {
      clearSession(paramContext);
      this.loggedIn = false;
      if (paramAuthCallback != null)
        paramAuthCallback.onFailure();
      return;
    }
    // The context and callback are stored before the dialog opens so that onComplete can persist
    // the token and notify the caller.
    this.context = paramContext;
    this.callback = paramAuthCallback;
    if ((this.accessToken.isSessionValid()) && (isNetworkAvailable(paramContext)))
    {
      this.loggedIn = true;
      if (paramAuthCallback != null)
        paramAuthCallback.onSuccess();
      return;
    }
    clearSession(paramContext);
    this.loggedIn = false;
    this.weibo.authorize(paramContext, this);
  }

  /**
   * paramString1 must be non-null. Example: 200 ASCII characters weigh 100 and are sent whole,
   * while 150 non-ASCII characters weigh 150 and are cut.
   */
  public final void shareStatus(String paramString1, String paramString2, String paramString3, String paramString4, AuthCallback paramAuthCallback)
  {
    // ASCII characters count as half a character towards the 140 limit
    double d = 0.0D;
    int n = 0;
    while (n < paramString1.length())
    {
      char c = paramString1.charAt(n);
      if ((c > 0) && (c < '\u007f'))
        d += 0.5D;
      else
        d += 1.0D;
      n++;
    }
    String str1;
    // Rounding makes a weight of 140.5 count as 141. Any weight over 140 needs at least 141
    // characters, so substring(0, 139) cannot go out of range.
    if (Math.round(d) > 140L)
      str1 = paramString1.substring(0, 139);
    else
      str1 = paramString1;
    StatusesAPI localStatusesAPI = new StatusesAPI(this.accessToken);
    WeiboShareListener localWeiboShareListener = new WeiboShareListener(this, paramAuthCallback);
    // An image path that is missing or names no file falls back to a text-only update. The last
    // two arguments pass through unchanged.
    if ((paramString2 != null) && (new File(paramString2).exists()))
    {
      localStatusesAPI.upload(str1, paramString2, paramString3, paramString4, localWeiboShareListener);
      return;
    }
    localStatusesAPI.update(str1, paramString3, paramString4, localWeiboShareListener);
  }

  /**
   * Restores the saved token. It returns true only when that token is valid and a network is up.
   */
  public final boolean loadSession(Context paramContext)
  {
    this.weibo = Weibo.getInstance("YOUR_WEIBO_APP_KEY", "http://www.app.example");
    Oauth2AccessToken localOauth2AccessToken = new Oauth2AccessToken();
    SharedPreferences localSharedPreferences = paramContext.getSharedPreferences("com_weibo_sdk_android", Context.MODE_APPEND);
    localOauth2AccessToken.setToken(localSharedPreferences.getString("token", ""));
    localOauth2AccessToken.setExpiresTime(localSharedPreferences.getLong("expiresTime", 0L));
    localOauth2AccessToken.setRefreshToken(localSharedPreferences.getString("refresh_token", ""));
    this.accessToken = localOauth2AccessToken;
    return (this.accessToken.isSessionValid()) && (isNetworkAvailable(paramContext));
  }

  /**
   * Clearing the callback delivers each authorize result at most once.
   */
  @Override
  public final void onCancel()
  {
    this.loggedIn = false;
    if (this.callback != null)
      this.callback.onFailure();
    this.callback = null;
  }

  @Override
  public final void onComplete(Bundle paramBundle)
  {
    // loggedIn becomes true only for a valid token. An invalid token is not saved and the callback
    // gets onFailure.
    this.loggedIn = false;
    this.accessToken = new Oauth2AccessToken();
    this.accessToken.setToken(paramBundle.getString("access_token"));
    this.accessToken.setExpiresIn(paramBundle.getString("expires_in"));
    this.accessToken.setRefreshToken(paramBundle.getString("refresh_token"));
    if (this.accessToken.isSessionValid())
    {
      this.loggedIn = true;
      if (this.callback != null)
        this.callback.onSuccess();
      // The token is saved under the same keys that loadSession reads back.
      Context localContext = this.context;
      Oauth2AccessToken localOauth2AccessToken = this.accessToken;
      SharedPreferences.Editor localEditor = localContext.getSharedPreferences("com_weibo_sdk_android", Context.MODE_APPEND).edit();
      localEditor.putString("token", localOauth2AccessToken.getToken());
      localEditor.putLong("expiresTime", localOauth2AccessToken.getExpiresTime());
      localEditor.putString("refresh_token", localOauth2AccessToken.getRefreshToken());
      localEditor.commit();
    }
    else if (this.callback != null)
      this.callback.onFailure();
    this.callback = null;
  }

  /**
   * Any dialog error ends the attempt as a failure.
   */
  @Override
  public final void onError(WeiboDialogError paramWeiboDialogError)
  {
    this.loggedIn = false;
    if (this.callback != null)
    {
      AuthCallback localAuthCallback = this.callback;
      paramWeiboDialogError.getMessage();
      localAuthCallback.onFailure();
    }
    this.callback = null;
  }

  /**
   * An API exception during login is reported the same way as a dialog error.
   */
  @Override
  public final void onWeiboException(WeiboException paramWeiboException)
  {
    this.loggedIn = false;
    if (this.callback != null)
    {
      AuthCallback localAuthCallback = this.callback;
      paramWeiboException.getMessage();
      localAuthCallback.onFailure();
    }
    this.callback = null;
  }
}
