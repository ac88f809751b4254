/*
 * Drives automatic album upload to the connected device. Events from the connection, charging,
 * network and switch listeners registered in the constructor start or stop folder scanning and
 * watching, and pause or resume image-sync uploads held by SyncUploadManager. Progress uses
 * notification id 4, kept with the current task id in static fields shared by every instance, so
 * the static notification helpers need no instance. Starting and stopping run under the instance
 * lock; release undoes the constructor's registrations.
 */
package com.priviren.newwifi.sync;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.RemoteViews;

import com.priviren.newwifi.R;
import com.priviren.newwifi.widget.activity.AlbumSyncActivity;
import com.priviren.newwifi.widget.activity.SyncedAlbumActivity;
import com.priviren.xcloud.AppState;
import com.priviren.xcloud.callback.DeviceStateListener;
import com.priviren.xcloud.callback.ParsedCallback;
import com.priviren.xcloud.callback.SwitchListener;
import com.priviren.xcloud.callback.ToggleListener;
import com.priviren.xcloud.data.Device;
import com.priviren.xcloud.data.SyncTaskBase;
import com.priviren.xcloud.image.ListenerRegistry;
import com.priviren.xcloud.image.Logger;
import com.priviren.xcloud.image.NetworkUtil;
import com.priviren.xcloud.image.NotificationUtil;
import com.priviren.xcloud.status.NetworkType;
import com.priviren.xcloud.status.TaskType;
import com.priviren.xcloud.transfer.ObserverRegistry;
import com.priviren.xcloud.transfer.TransferManager;

public final class AlbumSyncManager extends SyncTaskBase
  implements ToggleListener, DeviceStateListener, ParsedCallback, SwitchListener
{
  /**
   * Built by the first showSyncProgress call and updated in place afterwards; null until then or
   * when building posted nothing.
   */
  private static Notification notification = null;
  private static volatile boolean notificationShown = false;
  private static volatile boolean albumSynced = false;
  /**
   * Id of the current sync run; empty means none, so startAlbumSync makes a new one, and a full
   * stop resets it.
   */
  private static String syncTaskId = "";
  private static long lastNotifyTime = 0L;
  boolean syncEnabled;
  Thread syncThread;
  private boolean charging;
  private Context context;
  private SyncScanManager scanner;
  private SyncUploadManager syncListener;
  private FileObserverManager observerManager;
  private AppState settings = AppState.getInstance();
  /**
   * True while the scanner and folder observers run; makes repeated startScanning or stopScanning
   * calls no-ops.
   */
  private volatile boolean scanning = false;

  public AlbumSyncManager(Context appContext)
  {
    // A null context leaves scanner, upload manager and observer manager null and registers no
    // listeners.
    if (appContext == null)
      return;
    this.context = appContext;
    refreshSettings();
    this.scanner = SyncScanManager.getInstance(appContext);
    this.syncListener = SyncUploadManager.getInstance(appContext);
    this.observerManager = FileObserverManager.getInstance(appContext);
    this.settings.addConnectionListener(this);
    ObserverRegistry.addListener(this);
    ListenerRegistry.addListener(this);
    NetworkUtil.addListener(this);
  }

  /**
   * Posts and returns a notification only when every argument is present, else posts nothing and
   * returns null. It is ongoing, lights up, auto-cancels and opens activityClass as single-top
   * when tapped; id 4 makes each post replace the previous one.
   */
  private static Notification buildNotification(Context appContext, Class<?> activityClass, String title, String text)
  {
    Notification builtNotification;
    if ((appContext != null) && (activityClass != null) && (!TextUtils.isEmpty(title)) && (!TextUtils.isEmpty(text)))
    {
      NotificationManager notificationManager = (NotificationManager)appContext.getSystemService("notification");
      builtNotification = new Notification(R.drawable.icon_notification, title, System.currentTimeMillis());
      builtNotification.flags = (Notification.FLAG_ONGOING_EVENT | builtNotification.flags);
      builtNotification.defaults = (Notification.DEFAULT_LIGHTS | builtNotification.defaults);
      builtNotification.flags = (Notification.FLAG_SHOW_LIGHTS | builtNotification.flags);
      builtNotification.flags = (Notification.FLAG_AUTO_CANCEL | builtNotification.flags);
      builtNotification.contentView = new RemoteViews(appContext.getPackageName(), R.layout.xcloud_sync_notification_layout);
      builtNotification.contentView.setTextViewText(R.id.update_notification_text, title);
      builtNotification.contentView.setTextViewText(R.id.album_sync_manager_view, text);
      Intent intent = new Intent(appContext, activityClass);
      intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
      builtNotification.contentIntent = PendingIntent.getActivity(appContext, 0, intent, 0);
      notificationManager.notify(4, builtNotification);
    }
    else
    {
      builtNotification = null;
    }
    return builtNotification;
  }

  public static String getSyncTaskId()
  {
    return syncTaskId;
  }

  /**
   * The first call posts the starting notification. Later calls rewrite its text with
   * completed and completed + counted: with 3 completed and 7 counted, it shows 3 and 10.
   */
  public static void showSyncProgress(Context appContext)
  {
    if (appContext == null)
      return;
    if (!notificationShown)
    {
      notification = buildNotification(appContext, AlbumSyncActivity.class, appContext.getString(R.string.album_sync_title), appContext.getString(R.string.album_sync_running));
      notificationShown = true;
      return;
    }
    int completed = SyncUploadManager.completedCount();
    int counted = SyncUploadManager.countAlbumFiles(syncTaskId);
    notification.contentView.setTextViewText(R.id.album_sync_manager_view, appContext.getString(R.string.album_sync_progress, new Object[] { Integer.valueOf(completed), Integer.valueOf(completed + counted) }));
    // Refresh the notification at most every 300 ms
    if ((lastNotifyTime == 0L) || (System.currentTimeMillis() - lastNotifyTime >= 300L))
    {
      lastNotifyTime = System.currentTimeMillis();
      // While ordinary transfers are pending the updated progress is reposted; once none remain
      // and auto upload is on, the run is reported as finished instead.
      if (TransferManager.hasPendingOrdinary())
      {
        ((NotificationManager)appContext.getSystemService("notification")).notify(4, notification);
        return;
      }
      if (AppState.getInstance().isAutoUpload())
        notifySyncComplete(appContext);
    }
  }

  /**
   * Swaps the progress notification for a done one that opens SyncedAlbumActivity, and resets
   * notificationShown so the next showSyncProgress starts a new progress notification.
   */
  public static void notifySyncComplete(Context appContext)
  {
    notificationShown = false;
    NotificationUtil.cancelNotification(appContext, 4);
    buildNotification(appContext, SyncedAlbumActivity.class, appContext.getString(R.string.album_sync_title), appContext.getString(R.string.album_sync_done));
    albumSynced = true;
  }

  public static void clearSyncedFlag(Context appContext)
  {
    albumSynced = false;
    NotificationUtil.cancelNotification(appContext, 4);
  }

  /**
   * A full stop also ends scanning and folder watching, drops the album's queued uploads and
   * clears syncTaskId; a partial stop keeps scanning and the id. Both clear pending and temporary
   * transfers, pause image-sync tasks and remove the notification.
   */
  final synchronized void stopAlbumSync(boolean fullStop)
  {
    Logger.debugWithTag("xCloud", "Sync \uff1a stopAlbumSync : 停止同步任务");
    if (fullStop)
      stopScanning();
    TransferManager.clearPendingTasks();
    TransferManager.clearTempTasks();
    SyncUploadManager uploadManager;
    if (fullStop)
    {
      uploadManager = this.syncListener;
      if (uploadManager != null)
        this.syncListener.clearAlbum(syncTaskId);
      syncTaskId = "";
    }
    TransferManager.pauseAllOfType(TaskType.TASK_TYPE_SYNCHRONIZATION_IMAGE);
    NotificationUtil.cancelNotification(this.context, 4);
  }

  public static boolean isNotificationShown()
  {
    return notificationShown;
  }

  public static boolean isAlbumSynced()
  {
    return albumSynced;
  }

  private void refreshSettings()
  {
    this.syncEnabled = this.settings.isAutoUpload();
    this.charging = this.settings.isCharge();
  }

  /**
   * Does nothing while no device is connected. Scanning starts when the user turned sync on; when
   * all sync conditions hold it starts scanning if idle, else resumes this run's uploads.
   */
  final synchronized void startAlbumSync()
  {
    if (this.settings.isConnected())
    {
      Logger.debugWithTag("xCloud", "Sync ： startAlbumSync : 开启同步");
      // The id is the thread name followed by its id: thread "Thread-5" with id 12 gives
      // "Thread-512".
      if (TextUtils.isEmpty(syncTaskId))
        syncTaskId = Thread.currentThread().getName() + Thread.currentThread().getId();
      if (SyncUtil.isSyncTurnedOn(this.context, this.settings.getUser().getUserName()))
        startScanning();
      if (SyncUtil.isCanExecuteSync(this.context))
      {
        Logger.debugWithTag("xCloud", "Sync ：AlbumSyncManager: 首次同步满足同步条件.");
        if (!this.scanning)
          startScanning();
        else
          this.syncListener.resumeUploads(syncTaskId);
      }
    }
  }

  /**
   * Same transfer clearing, pausing and notification removal as a partial stop, without logging;
   * scanning keeps running.
   */
  private synchronized void cancelSyncTasks()
  {
    TransferManager.clearPendingTasks();
    TransferManager.clearTempTasks();
    TransferManager.pauseAllOfType(TaskType.TASK_TYPE_SYNCHRONIZATION_IMAGE);
    NotificationUtil.cancelNotification(this.context, 4);
  }

  private synchronized void startScanning()
  {
    if (!this.scanning)
    {
      Logger.debugWithTag("xCloud", "Sync ： 开启---扫描匹配和监听");
      this.scanner.startScan(this.context, syncTaskId, this.settings.getUser(), this.syncListener);
      // Watching must start before the listener is added, because addListener only attaches to
      // observers that already exist.
      this.observerManager.watchFolders(this.context, this.settings.getUser());
      this.observerManager.addListener(this.syncListener);
      this.scanning = true;
    }
  }

  private synchronized void stopScanning()
  {
    if (this.scanning)
    {
      Logger.debugWithTag("xCloud", "Sync ： 关闭---扫描匹配和监听");
      if (this.syncListener != null)
        this.syncListener.clearAlbum(syncTaskId);
      this.scanner.stopScan();
      // The listener is removed before stopAll empties the observer map, since removeListener only
      // reaches observers still in it.
      this.observerManager.removeListener(this.syncListener);
      this.observerManager.stopAll();
      this.scanning = false;
    }
  }

  @Override
  public final void startSync()
  {
    startAlbumSync();
  }

  /**
   * Fully stops sync, releases the upload manager and leaves the four registries the constructor
   * joined.
   */
  @Override
  public final void release()
  {
    stopAlbumSync(true);
    if (this.syncListener != null)
      this.syncListener.release();
    this.settings.removeConnectionListener(this);
    ObserverRegistry.removeListener(this);
    ListenerRegistry.removeListener(this);
    NetworkUtil.removeListener(this);
  }

  @Override
  public final synchronized void onCheckedChanged(boolean checked)
  {
    Logger.debugWithTag("xCloud", "Sync ： 设备充电状态变" + checked);
  }

  /**
   * Acts only on a real change of the charging flag: while sync is enabled, charging resumes this
   * run's uploads and not charging cancels queued transfers.
   */
  @Override
  public final synchronized void onEnabledChanged(boolean chargingEnabled)
  {
    if (this.charging != chargingEnabled)
    {
      this.charging = chargingEnabled;
      Logger.debugWithTag("xCloud", "Sync ： 设备充电状态变化 isOpenCharging = " + chargingEnabled);
      if (this.syncEnabled)
      {
        if (chargingEnabled)
          this.syncListener.resumeUploads(syncTaskId);
        else
          cancelSyncTasks();
      }
    }
  }

  /**
   * Switching on restarts sync, with a partial stop first if scanning already runs; switching off
   * does a partial stop, so scanning and the task id remain.
   */
  @Override
  public final void onSwitch(boolean enabled)
  {
    if (this.syncEnabled != enabled)
    {
      this.syncEnabled = enabled;
      if (enabled)
      {
        if (this.scanning)
          stopAlbumSync(false);
        startAlbumSync();
      }
      else
      {
        stopAlbumSync(false);
      }
    }
  }

  @Override
  public final void onDismiss()
  {
    stopAlbumSync(true);
  }

  /**
   * Restarts scanning and folder watching from scratch, whether or not they were running.
   */
  @Override
  public final void onCancel()
  {
    if (this.scanning)
      stopScanning();
    startScanning();
  }

  /**
   * Matters only while sync is enabled: Wi-Fi resumes uploads when the charge setting is on, and
   * any other network type cancels queued transfers.
   */
  @Override
  public final void onParsed(NetworkType networkType)
  {
    Logger.debugWithTag("xCloud", "Sync ： 网络状态变化 networkType = " + networkType);
    boolean isWifi = networkType == NetworkType.NETWORK_TYPE_WIFI;
    if (this.syncEnabled)
    {
      if (isWifi)
      {
        if (this.settings.isCharge())
          this.syncListener.resumeUploads(syncTaskId);
      }
      else
      {
        cancelSyncTasks();
      }
    }
  }

  /**
   * Reloads switch and charging settings, then runs the restart on a SyncThread; while one is
   * still alive no second thread is started.
   */
  @Override
  public final void onDeviceState(Device device, boolean online)
  {
    refreshSettings();
    if ((this.syncThread == null) || (!this.syncThread.isAlive()))
    {
      this.syncThread = new SyncThread(this);
      this.syncThread.start();
    }
  }
}
