/*
 * Runs off the main thread after the user accepts an update. If the package file in the app's APK
 * directory is valid, belongs to this app and matches the latest version exactly, it is installed
 * directly. Otherwise the file is deleted, an ongoing progress notification is posted and the
 * package is downloaded to a temporary file, and DownloadCallback finishes the job.
 */
package com.priviren.newwifi.update;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.widget.RemoteViews;

import com.priviren.newwifi.R;
import com.priviren.xcloud.AppState;
import com.priviren.xcloud.callback.VisibilityListener;
import com.priviren.xcloud.constants.AppConstants;
import com.priviren.xcloud.image.AppVersion;
import com.priviren.xcloud.image.DownloadRegistry;
import com.priviren.xcloud.image.FileUtils;
import com.priviren.xcloud.image.NetworkUtils;
import com.priviren.xcloud.image.NotificationUtil;
import com.priviren.xcloud.status.CompareResult;

import java.io.File;

final class InstallThread extends Thread
{
  final InstallClickListener listener;
  private final VisibilityListener callback;
  private final Context context;

  InstallThread(InstallClickListener paramInstallClickListener, Context paramContext, VisibilityListener paramVisibilityListener)
  {
    this.listener = paramInstallClickListener;
    this.context = paramContext;
    this.callback = paramVisibilityListener;
  }

  @Override
  public final void run()
  {
    // Same path that DownloadCallback later renames the finished temporary file to.
    File localFile = new File(FileUtils.getRootPath() + File.separator + AppConstants.APK_DIR + File.separator + "newifi.apk");
    boolean bool;
    PackageInfo localPackageInfo;

    // an already downloaded package of the latest version is installed directly
    if (NetworkUtils.isValidApk(this.context, localFile.getAbsolutePath()))
    {
      localPackageInfo = NetworkUtils.getApkInfo(this.context, localFile.getAbsolutePath());
      // The version code is formatted to four parts to compare with latestVersion, which
      // checkUpdateStatus normalized the same way.
      if ((localPackageInfo != null) && (localPackageInfo.packageName.equals(this.context.getPackageName()))
          && (AppVersion.compareVersion(AppVersion.formatVersionCode(localPackageInfo.versionCode, 4), UpdateUtils.latestVersion) == CompareResult.EQUALS))
      {
        UpdateUtils.installApk(localFile, this.context);
        bool = false;
      }
      else
      {
        // A stale or foreign package is deleted, and bool is set so that a fresh download follows.
        localFile.delete();
        bool = true;
      }
    }
    else
    {
      // A missing or invalid file is also deleted; File.delete just returns false when nothing
      // exists.
      localFile.delete();
      bool = true;
    }

    if (bool == true)
    {
      String str1 = this.context.getResources().getString(R.string.update_downloading_ticker);
      String str2 = this.context.getResources().getString(R.string.update_downloading_text);
      NotificationManager localNotificationManager = (NotificationManager)this.context.getSystemService("notification");
      Notification localNotification = new Notification(R.drawable.icon_notification, str1, System.currentTimeMillis());
      localNotification.flags = (Notification.FLAG_ONGOING_EVENT | localNotification.flags);
      localNotification.contentView = new RemoteViews(this.context.getPackageName(), R.layout.update_app_notification_layout);
      localNotification.contentView.setTextViewText(R.id.update_notification_text, str2);
      localNotification.contentView.setProgressBar(R.id.update_notification_progress, 100, 0, false);
      localNotification.contentIntent = PendingIntent.getActivity(this.context, 0, new Intent(), PendingIntent.FLAG_UPDATE_CURRENT);
      // Id 3 is also used by DownloadCallback for progress redraws and by ToastRunnable to cancel,
      // so all three act on this one notification.
      localNotificationManager.notify(3, localNotification);
      // The address comes from the map stored by the last fetch. Setting updating makes
      // UpdateChecker refuse new checks until CheckCallback clears the flag.
      String str3 = UpdateUtils.latestInfo.get("down");
      UpdateUtils.updating = true;
      // getLatestVersion fetches the update info again and replaces latestInfo before the
      // temporary name is built.
      File localFile2 = new File(FileUtils.getRootPath() + File.separator + AppConstants.TEMP_DIR + File.separator + "newifi.apk.temp." + UpdateUtils.getLatestVersion());
      if (AppState.getInstance().isConnected())
        NotificationUtil.showNotification(this.context.getApplicationContext(), this.context.getResources().getString(R.string.app_name), this.context.getString(R.string.update_downloading_via_router), 3, false, R.drawable.icon_notification);
      DownloadRegistry.download(str3, localFile2.getAbsolutePath(), new DownloadCallback(this.callback, localNotification, localNotificationManager, localFile, this.context));
    }
  }
}
