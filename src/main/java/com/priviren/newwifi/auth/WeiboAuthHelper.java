/*
 * Wraps Weibo OAuth sign-in and status posting. loadSession must run first, because it creates the
 * Weibo client and loads the saved token that authorize and shareStatus rely on. authorize reuses
 * a valid token, opens the SDK login dialog with this object as listener, or logs out if already
 * logged in. The dialog's outcome arrives in the four listener methods, which set loggedIn, report
 * once to the pending callback, save a valid token and then drop the callback.
 */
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

  public WeiboAuthHelper(Context initialContext)
  {
    this.context = initialContext;
  }

  /**
   * True only when an active network exists and is connected, available and not a failover
   * connection; a null active network gives false.
   */
  public static boolean isNetworkAvailable(Context callerContext)
  {
    NetworkInfo networkInfo = ((ConnectivityManager)callerContext.getSystemService("connectivity")).getActiveNetworkInfo();
    boolean available = false;
    if (networkInfo != null)
    {
      boolean isConnected = networkInfo.isConnected();
      available = false;
      if (isConnected)
      {
        boolean isAvailable = networkInfo.isAvailable();
        available = false;
        if (isAvailable)
        {
          boolean isFailover = networkInfo.isFailover();
          available = false;
          if (!isFailover)
            available = true;
        }
      }
    }
    return available;
  }

  /**
   * Logs out locally: wipes all WebView cookies, empties the preferences file the token is stored
   * in, and replaces the token with an empty one so isSessionValid fails until a new login.
   */
  private void clearSession(Context callerContext)
  {
    CookieSyncManager.createInstance(callerContext);
    CookieManager.getInstance().removeAllCookie();
    SharedPreferences.Editor editor = callerContext.getSharedPreferences("com_weibo_sdk_android", Context.MODE_APPEND).edit();
    editor.clear();
    editor.commit();
    this.authTime = -1L;
    this.accessToken = new Oauth2AccessToken();
  }

  /**
   * Acts as a toggle: when already logged in it logs out and reports onFailure. Otherwise it keeps
   * the context and callback for the listener methods, reports onSuccess at once if the token is
   * valid and a network is up, and else opens the login dialog.
   */
  public final void authorize(Context callerContext, AuthCallback authCallback)
  {
    if (this.loggedIn)
    {
      clearSession(callerContext);
      this.loggedIn = false;
      if (authCallback != null)
        authCallback.onFailure();
      return;
    }
    this.context = callerContext;
    this.callback = authCallback;
    if ((this.accessToken.isSessionValid()) && (isNetworkAvailable(callerContext)))
    {
      this.loggedIn = true;
      if (authCallback != null)
        authCallback.onSuccess();
      return;
    }
    // Old cookies and saved token are cleared before the dialog opens; the result comes back
    // through onComplete, onCancel, onError or onWeiboException.
    clearSession(callerContext);
    this.loggedIn = false;
    this.weibo.authorize(callerContext, this);
  }

  /**
   * The status must be non-null. Example: 200 ASCII characters weigh 100 and are sent whole,
   * while 150 non-ASCII characters weigh 150 and are cut.
   */
  public final void shareStatus(String status, String imagePath, String latitude, String longitude, AuthCallback authCallback)
  {
    // ASCII characters count as half a character towards the 140 limit
    double weight = 0.0D;
    // Characters with codes 1 to 126 add 0.5; every other character adds 1.
    int index = 0;
    while (index < status.length())
    {
      char c = status.charAt(index);
      if ((c > 0) && (c < '\u007f'))
        weight += 0.5D;
      else
        weight += 1.0D;
      index++;
    }
    String trimmedStatus;
    // Math.round rounds halves up: 281 ASCII characters weigh 140.5, round to 141 and are cut to
    // the first 139 characters, while 280 weigh exactly 140 and pass.
    if (Math.round(weight) > 140L)
      trimmedStatus = status.substring(0, 139);
    else
      trimmedStatus = status;
    StatusesAPI statusesApi = new StatusesAPI(this.accessToken);
    WeiboShareListener shareListener = new WeiboShareListener(this, authCallback);
    // With an existing image file the status is uploaded with it; a null or missing path falls
    // back to a text-only update, and both report through WeiboShareListener.
    if ((imagePath != null) && (new File(imagePath).exists()))
    {
      statusesApi.upload(trimmedStatus, imagePath, latitude, longitude, shareListener);
      return;
    }
    statusesApi.update(trimmedStatus, latitude, longitude, shareListener);
  }

  /**
   * Restores the token saved by onComplete; missing keys give an empty token and zero expiry.
   * Returns whether that token is valid and a network is up, but leaves loggedIn unchanged.
   */
  public final boolean loadSession(Context callerContext)
  {
    this.weibo = Weibo.getInstance("YOUR_WEIBO_APP_KEY", "http://www.app.example");
    Oauth2AccessToken savedToken = new Oauth2AccessToken();
    SharedPreferences preferences = callerContext.getSharedPreferences("com_weibo_sdk_android", Context.MODE_APPEND);
    savedToken.setToken(preferences.getString("token", ""));
    savedToken.setExpiresTime(preferences.getLong("expiresTime", 0L));
    savedToken.setRefreshToken(preferences.getString("refresh_token", ""));
    this.accessToken = savedToken;
    return (this.accessToken.isSessionValid()) && (isNetworkAvailable(callerContext));
  }

  @Override
  public final void onCancel()
  {
    this.loggedIn = false;
    if (this.callback != null)
      this.callback.onFailure();
    this.callback = null;
  }

  @Override
  public final void onComplete(Bundle values)
  {
    // loggedIn becomes true only for a valid token. An invalid token is not saved and the callback
    // gets onFailure.
    this.loggedIn = false;
    this.accessToken = new Oauth2AccessToken();
    this.accessToken.setToken(values.getString("access_token"));
    this.accessToken.setExpiresIn(values.getString("expires_in"));
    this.accessToken.setRefreshToken(values.getString("refresh_token"));
    if (this.accessToken.isSessionValid())
    {
      this.loggedIn = true;
      if (this.callback != null)
        this.callback.onSuccess();
      // The callback hears onSuccess before the token is written; expiresTime is read back from
      // the token after setExpiresIn, and loadSession restores it with setExpiresTime.
      Context tokenContext = this.context;
      Oauth2AccessToken token = this.accessToken;
      SharedPreferences.Editor editor = tokenContext.getSharedPreferences("com_weibo_sdk_android", Context.MODE_APPEND).edit();
      editor.putString("token", token.getToken());
      editor.putLong("expiresTime", token.getExpiresTime());
      editor.putString("refresh_token", token.getRefreshToken());
      editor.commit();
    }
    else if (this.callback != null)
      this.callback.onFailure();
    this.callback = null;
  }

  @Override
  public final void onError(WeiboDialogError error)
  {
    // Dialog and API errors both end logged out, report onFailure to any pending callback, then
    // drop it.
    this.loggedIn = false;
    if (this.callback != null)
    {
      AuthCallback pendingCallback = this.callback;
      error.getMessage();
      pendingCallback.onFailure();
    }
    this.callback = null;
  }

  @Override
  public final void onWeiboException(WeiboException exception)
  {
    this.loggedIn = false;
    if (this.callback != null)
    {
      AuthCallback pendingCallback = this.callback;
      exception.getMessage();
      pendingCallback.onFailure();
    }
    this.callback = null;
  }
}
