/*
 * Receives download events for the update package. It throttles progress into the ongoing
 * notification, and on finish moves the temporary file to the target path, reports access, checks
 * the package and starts installation. Cancel, error and a rejected package each report false to
 * the visibility listener.
 */
package com.priviren.newwifi.update;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.PackageInfo;

import com.priviren.newwifi.R;
import com.priviren.xcloud.callback.VisibilityListener;
import com.priviren.xcloud.image.AppVersion;
import com.priviren.xcloud.image.DownloadListener;
import com.priviren.xcloud.image.NetworkUtils;
import com.priviren.xcloud.status.CompareResult;

import java.io.File;

final class DownloadCallback
  implements DownloadListener
{
  private final VisibilityListener callback;
  private final Context context;
  /**
   * Set at construction, so the first progress redraw waits a full interval.
   */
  long lastUpdate;
  private final Notification notification;
  private final NotificationManager notificationManager;
  final long updateInterval;
  private final File targetFile;

  DownloadCallback(VisibilityListener paramVisibilityListener, Notification paramNotification, NotificationManager paramNotificationManager, File paramFile, Context paramContext)
  {
    this.callback = paramVisibilityListener;
    this.notification = paramNotification;
    this.notificationManager = paramNotificationManager;
    this.targetFile = paramFile;
    this.context = paramContext;
    this.lastUpdate = System.currentTimeMillis();
    this.updateInterval = 500L;
  }

  @Override
  public final void onCancel()
  {
    this.callback.onVisibilityChanged(false);
  }

  @Override
  public final void onError()
  {
    this.callback.onVisibilityChanged(false);
  }

  @Override
  public final void onFinish(String paramString, File paramFile)
  {
    // Clears any old file and creates the parent directories so the rename has a free destination.
    if (this.targetFile.exists())
      this.targetFile.delete();
    this.targetFile.getParentFile().mkdirs();
    boolean renamed = paramFile.renameTo(this.targetFile);
    UpdateUtils.reportAccess(this.context, String.valueOf(UpdateUtils.latestVersion));
    if (renamed && this.targetFile.exists())
    {
      PackageInfo localPackageInfo = NetworkUtils.getApkInfo(this.context, this.targetFile.getAbsolutePath());
      // Normalized to four parts to match the installed version code formatted the same way below.
      UpdateUtils.latestVersion = AppVersion.normalizeVersion(UpdateUtils.latestVersion, 4);
      // only a package of this app with exactly the announced version is installed
      if ((localPackageInfo == null) || (!localPackageInfo.packageName.equals(this.context.getPackageName()))
          || (AppVersion.compareVersion(AppVersion.formatVersionCode(localPackageInfo.versionCode, 4), UpdateUtils.latestVersion) != CompareResult.EQUALS))
      {
        this.callback.onVisibilityChanged(false);
        return;
      }
      UpdateUtils.installApk(this.targetFile, this.context);
    }
    // Reached after an install was started, or after a failed rename, in which case the listener
    // receives false.
    this.callback.onVisibilityChanged(renamed && this.targetFile.exists());
  }

  @Override
  public final void onProgress(String paramString, long paramLong1, long paramLong2)
  {
    long l = System.currentTimeMillis();
    // Example: with the last redraw at 1000 ms, a progress event at 1400 is skipped, and one at
    // 1500 redraws and sets lastUpdate to 1500.
    if (l - this.lastUpdate >= this.updateInterval)
    {
      // setProgressBar takes the maximum and then the current value, so the first long is treated
      // as the total and the second as the amount done.
      this.notification.contentView.setProgressBar(R.id.update_notification_progress, (int)paramLong1, (int)paramLong2, false);
      this.notificationManager.notify(3, this.notification);
      this.lastUpdate = l;
    }
  }

  @Override
  public final void onStart(String paramString)
  {
  }
}
