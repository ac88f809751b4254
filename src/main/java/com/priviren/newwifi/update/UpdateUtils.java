package com.priviren.newwifi.update;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.URLUtil;

import com.priviren.newwifi.R;
import com.priviren.newwifi.widget.expand.CustomDialogBuilder;
import com.priviren.xcloud.callback.VisibilityListener;
import com.priviren.xcloud.image.AppVersion;
import com.priviren.xcloud.image.DownloadRegistry;
import com.priviren.xcloud.image.Logger;
import com.priviren.xcloud.status.CompareResult;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public final class UpdateUtils
{
  static Map<String, String> latestInfo;
  static String latestVersion;
  private static String updateUrl = "http://update.vendor.example/app/update-nw_a.html";
  public static boolean updating = false;

  public static synchronized UpdateStatus checkUpdateStatus(Context paramContext)
  {
    String str = getLatestVersion();
    if (TextUtils.isEmpty(str))
      return UpdateStatus.NETWORK_ERROR;
    try
    {
      latestVersion = AppVersion.normalizeVersion(str, 4);
    }
    catch (NumberFormatException localNumberFormatException)
    {
      localNumberFormatException.printStackTrace();
      return UpdateStatus.IS_LATEST_STATUS;
    }
    String strNewVersion = AppVersion.formatVersionCode(AppVersion.getVersionCode(paramContext), 4);
    Logger.debugWithTag("xCloud", "latest code:\t " + latestVersion);
    if (AppVersion.compareVersion(strNewVersion, latestVersion) != CompareResult.LESS_THAN)
      return UpdateStatus.IS_LATEST_STATUS;
    // an update is only offered when a usable download address is known
    boolean bool = false;
    if ((latestInfo != null) && (!latestInfo.isEmpty()) && (latestInfo.containsKey("down")))
    {
      String down = latestInfo.get("down");
      bool = (!TextUtils.isEmpty(down)) && (URLUtil.isNetworkUrl(down.trim()));
    }
    return bool ? UpdateStatus.NEED_UPDATE_STATUS : UpdateStatus.IS_LATEST_STATUS;
  }

  public static synchronized void checkForUpdate(Activity paramActivity)
  {
    if (paramActivity != null)
      new UpdateChecker(paramActivity).startCheck(true);
  }

  static String getLatestVersion()
  {
    Map<String, String> localMap = fetchUpdateInfo();
    latestInfo = localMap;
    if ((latestInfo == null) || (latestInfo.isEmpty()))
      return null;
    return latestInfo.get("version");
  }

  static void installApk(File paramFile, Context paramContext)
  {
    Intent localIntent = new Intent();
    localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    localIntent.setAction("android.intent.action.VIEW");
    localIntent.setDataAndType(Uri.fromFile(paramFile), "application/vnd.android.package-archive");
    paramContext.startActivity(localIntent);
  }

  public static void reportAccess(Context paramContext, String paramString)
  {
    if (paramContext != null)
      new Thread(new StatisticsRunnable(paramString)).start();
  }

  public static void showMandatoryUpdateDialog(Context paramContext, VisibilityListener paramVisibilityListener)
  {
    if ((paramContext == null) || (paramVisibilityListener == null))
      return;
    CustomDialogBuilder localCustomDialogBuilder = new CustomDialogBuilder(paramContext);
    localCustomDialogBuilder.setMessage(R.string.update_is_latest_version);
    localCustomDialogBuilder.setTitle(R.string.update_dialog_title);
    localCustomDialogBuilder.setPositiveButton(R.string.global_confirm, new RecheckClickListener(paramVisibilityListener));
    if ((paramContext != null) && (!((Activity)paramContext).isFinishing()))
      localCustomDialogBuilder.create().show();
  }

  public static void showUpdateDialog(Context paramContext, VisibilityListener paramVisibilityListener)
  {
    if ((paramContext == null) || (paramVisibilityListener == null))
      return;
    CustomDialogBuilder localCustomDialogBuilder = new CustomDialogBuilder(paramContext);
    String str1 = latestInfo.get("text");
    String str2 = AppVersion.normalizeVersion(latestInfo.get("version"), 4);
    if (TextUtils.isEmpty(str1))
    {
      localCustomDialogBuilder.setMessage(paramContext.getResources().getString(R.string.update_new_version_found, new Object[] { str2 }));
    }
    else
    {
      localCustomDialogBuilder.setMessage(new StringBuilder(String.valueOf(paramContext.getResources().getString(R.string.update_new_version_found, new Object[] { str2 }))).append("\n").append(str1).toString());
    }
    localCustomDialogBuilder.setTitle(R.string.update_dialog_title);
    localCustomDialogBuilder.setPositiveButton(R.string.update_install_now, new InstallClickListener(paramContext, paramVisibilityListener));
    localCustomDialogBuilder.setNegativeButton(R.string.update_later, new DismissClickListener());
    if ((paramContext != null) && (!((Activity)paramContext).isFinishing()))
      localCustomDialogBuilder.create().show();
  }

  private static Map<String, String> fetchUpdateInfo()
  {

    HashMap<String, String> localHashMap = new HashMap<String, String>();
    try
    {
      JSONObject localJSONObject = new JSONObject(DownloadRegistry.fetchString(updateUrl, null).trim());
      String recvData = localJSONObject.getString("data");
      JSONObject localJSONObject2 = new JSONObject(recvData);
      String text = localJSONObject2.getString("text");

      String version = localJSONObject2.getString("version");

      String down  = localJSONObject2.getString("down");
      localHashMap.put("version", version);
      localHashMap.put("text", text);
      localHashMap.put("down", down);
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
      Logger.debugWithTag("xCloud", "get latest version error." + localException.getClass().getName());
      localHashMap = null;
    }
    return localHashMap;
  }
}
