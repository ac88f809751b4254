/*
 * Static update logic shared by the checker classes. getLatestVersion fetches the update JSON into
 * latestInfo, and checkUpdateStatus compares its normalized version with the installed version
 * code. The show methods build the result dialogs, whose install button leads to InstallThread.
 * latestInfo, latestVersion and updating are static state shared across threads, and updating
 * blocks new checks during a download.
 */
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
  /**
   * Holds the keys version, text and down; it is null after a failed fetch.
   */
  static Map<String, String> latestInfo;
  static String latestVersion;
  private static String updateUrl = "http://update.vendor.example/app/update-nw_a.html";
  public static boolean updating = false;

  /**
   * Blocks on the network. A missing version gives NETWORK_ERROR, and an unparsable version gives
   * IS_LATEST_STATUS. An installed version that is not lower also gives IS_LATEST_STATUS. A lower
   * one gives NEED_UPDATE_STATUS only if down holds an http or https address.
   */
  public static synchronized UpdateStatus checkUpdateStatus(Context context)
  {
    String rawVersion = getLatestVersion();
    if (TextUtils.isEmpty(rawVersion))
      return UpdateStatus.NETWORK_ERROR;
    try
    {
      latestVersion = AppVersion.normalizeVersion(rawVersion, 4);
    }
    catch (NumberFormatException formatException)
    {
      formatException.printStackTrace();
      return UpdateStatus.IS_LATEST_STATUS;
    }
    // The installed version code is formatted to four parts so that it matches the shape of
    // latestVersion.
    String currentVersion = AppVersion.formatVersionCode(AppVersion.getVersionCode(context), 4);
    Logger.debugWithTag("xCloud", "latest code:\t " + latestVersion);
    if (AppVersion.compareVersion(currentVersion, latestVersion) != CompareResult.LESS_THAN)
      return UpdateStatus.IS_LATEST_STATUS;
    // an update is only offered when a usable download address is known
    boolean hasDownloadUrl = false;
    if ((latestInfo != null) && (!latestInfo.isEmpty()) && (latestInfo.containsKey("down")))
    {
      String down = latestInfo.get("down");
      // Trimmed first, so a value that has only surrounding spaces around a network address still
      // counts.
      hasDownloadUrl = (!TextUtils.isEmpty(down)) && (URLUtil.isNetworkUrl(down.trim()));
    }
    return hasDownloadUrl ? UpdateStatus.NEED_UPDATE_STATUS : UpdateStatus.IS_LATEST_STATUS;
  }

  /**
   * Silent check, so an up-to-date result shows nothing.
   */
  public static synchronized void checkForUpdate(Activity activity)
  {
    if (activity != null)
      new UpdateChecker(activity).startCheck(true);
  }

  /**
   * Each call goes back to the network and replaces latestInfo.
   */
  static String getLatestVersion()
  {
    Map<String, String> info = fetchUpdateInfo();
    latestInfo = info;
    if ((latestInfo == null) || (latestInfo.isEmpty()))
      return null;
    return latestInfo.get("version");
  }

  static void installApk(File apkFile, Context context)
  {
    Intent intent = new Intent();
    // The new-task flag lets a non-activity context start the installer.
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    intent.setAction("android.intent.action.VIEW");
    intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
    context.startActivity(intent);
  }

  public static void reportAccess(Context context, String version)
  {
    if (context != null)
      new Thread(new StatisticsRunnable(version)).start();
  }

  public static void showMandatoryUpdateDialog(Context context, VisibilityListener listener)
  {
    if ((context == null) || (listener == null))
      return;
    CustomDialogBuilder builder = new CustomDialogBuilder(context);
    builder.setMessage(R.string.update_is_latest_version);
    builder.setTitle(R.string.update_dialog_title);
    builder.setPositiveButton(R.string.global_confirm, new RecheckClickListener(listener));
    // The context is cast to Activity, so callers pass an activity, and the dialog is skipped
    // while that activity is finishing.
    if ((context != null) && (!((Activity)context).isFinishing()))
      builder.create().show();
  }

  public static void showUpdateDialog(Context context, VisibilityListener listener)
  {
    if ((context == null) || (listener == null))
      return;
    CustomDialogBuilder builder = new CustomDialogBuilder(context);
    // Read from the last fetch; a non-empty text is appended on a new line after the version
    // message.
    String releaseNotes = latestInfo.get("text");
    String version = AppVersion.normalizeVersion(latestInfo.get("version"), 4);
    if (TextUtils.isEmpty(releaseNotes))
    {
      builder.setMessage(context.getResources().getString(R.string.update_new_version_found, new Object[] { version }));
    }
    else
    {
      builder.setMessage(new StringBuilder(String.valueOf(context.getResources().getString(R.string.update_new_version_found, new Object[] { version }))).append("\n").append(releaseNotes).toString());
    }
    builder.setTitle(R.string.update_dialog_title);
    builder.setPositiveButton(R.string.update_install_now, new InstallClickListener(context, listener));
    builder.setNegativeButton(R.string.update_later, new DismissClickListener());
    if ((context != null) && (!((Activity)context).isFinishing()))
      builder.create().show();
  }

  private static Map<String, String> fetchUpdateInfo()
  {

    HashMap<String, String> info = new HashMap<String, String>();
    try
    {
      // Expects a data field holding a string of JSON with text, version and down; any missing
      // field or parse error throws.
      JSONObject response = new JSONObject(DownloadRegistry.fetchString(updateUrl, null).trim());
      String recvData = response.getString("data");
      JSONObject data = new JSONObject(recvData);
      String text = data.getString("text");

      String version = data.getString("version");

      String down  = data.getString("down");
      info.put("version", version);
      info.put("text", text);
      info.put("down", down);
    }
    catch (Exception exception)
    {
      exception.printStackTrace();
      Logger.debugWithTag("xCloud", "get latest version error." + exception.getClass().getName());
      // A failed fetch returns null, which getLatestVersion turns into a null version and
      // checkUpdateStatus into NETWORK_ERROR.
      info = null;
    }
    return info;
  }
}
