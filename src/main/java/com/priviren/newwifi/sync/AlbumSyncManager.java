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

/**
 * Drives album auto-upload. It starts and stops the folder scan and file observers, and reacts to
 * connection, charge, auto-upload and network changes. The notification fields are static, so all
 * instances share them.
 */
public final class AlbumSyncManager extends SyncTaskBase
  implements ToggleListener, DeviceStateListener, ParsedCallback, SwitchListener
{
  private static Notification notification = null;
  private static volatile boolean notificationShown = false;
  private static volatile boolean albumSynced = false;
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
  private volatile boolean scanning = false;

  /**
   * With a null context, nothing is initialised or registered.
   */
  public AlbumSyncManager(Context paramContext)
  {
    if (paramContext == null)
      return;
    this.context = paramContext;
    refreshSettings();
    this.scanner = SyncScanManager.getInstance(paramContext);
    this.syncListener = SyncUploadManager.getInstance(paramContext);
    this.observerManager = FileObserverManager.getInstance(paramContext);
    this.settings.addConnectionListener(this);
    ObserverRegistry.addListener(this);
    ListenerRegistry.addListener(this);
    NetworkUtil.addListener(this);
  }

  /**
   * Posts the notification immediately and returns it. If any argument is null or empty, it posts
   * nothing and returns null.
   */
  private static Notification buildNotification(Context paramContext, Class<?> paramClass, String paramString1, String paramString2)
  {
    Notification localObject;
    if ((paramContext != null) && (paramClass != null) && (!TextUtils.isEmpty(paramString1)) && (!TextUtils.isEmpty(paramString2)))
    {
      NotificationManager localNotificationManager = (NotificationManager)paramContext.getSystemService("notification");
      localObject = new Notification(R.drawable.icon_notification, paramString1, System.currentTimeMillis());
      localObject.flags = (Notification.FLAG_ONGOING_EVENT | localObject.flags);
      localObject.defaults = (Notification.DEFAULT_LIGHTS | localObject.defaults);
      localObject.flags = (Notification.FLAG_SHOW_LIGHTS | localObject.flags);
      localObject.flags = (Notification.FLAG_AUTO_CANCEL | localObject.flags);
      localObject.contentView = new RemoteViews(paramContext.getPackageName(), R.layout.xcloud_sync_notification_layout);
      localObject.contentView.setTextViewText(R.id.update_notification_text, paramString1);
      localObject.contentView.setTextViewText(R.id.album_sync_manager_view, paramString2);
      Intent localIntent = new Intent(paramContext, paramClass);
      // Single-top, so a tap reuses the activity if it is already on top.
      localIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
      localObject.contentIntent = PendingIntent.getActivity(paramContext, 0, localIntent, 0);
      // All sync notifications share id 4. Each one replaces the last, and cancelling id 4 removes
      // whichever is showing.
      localNotificationManager.notify(4, localObject);
    }
    else
    {
      localObject = null;
    }
    return localObject;
  }

  public static String getSyncTaskId()
  {
    return syncTaskId;
  }

  /**
   * The first call posts the starting notification. Later calls rewrite its text with i and i + j:
   * with 3 completed and 7 counted, it shows 3 and 10.
   */
  public static void showSyncProgress(Context paramContext)
  {
    if (paramContext == null)
      return;
    if (!notificationShown)
    {
      notification = buildNotification(paramContext, AlbumSyncActivity.class, paramContext.getString(R.string.album_sync_title), paramContext.getString(R.string.album_sync_running));
      notificationShown = true;
      return;
    }
    int i = SyncUploadManager.completedCount();
    int j = SyncUploadManager.countAlbumFiles(syncTaskId);
    notification.contentView.setTextViewText(R.id.album_sync_manager_view, paramContext.getString(R.string.album_sync_progress, new Object[] { Integer.valueOf(i), Integer.valueOf(i + j) }));
    // Refresh the notification at most every 300 ms
    if ((lastNotifyTime == 0L) || (System.currentTimeMillis() - lastNotifyTime >= 300L))
    {
      lastNotifyTime = System.currentTimeMillis();
      // While ordinary transfers are pending, the progress text is refreshed. Otherwise, with
      // auto-upload on, the run is treated as finished. Completion is only noticed on a call that
      // passes the 300 ms gate.
      if (TransferManager.hasPendingOrdinary())
      {
        ((NotificationManager)paramContext.getSystemService("notification")).notify(4, notification);
        return;
      }
      if (AppState.getInstance().isAutoUpload())
        notifySyncComplete(paramContext);
    }
  }

  public static void notifySyncComplete(Context paramContext)
  {
    // Resetting this makes the next progress call post a fresh starting notification.
    notificationShown = false;
    NotificationUtil.cancelNotification(paramContext, 4);
    buildNotification(paramContext, SyncedAlbumActivity.class, paramContext.getString(R.string.album_sync_title), paramContext.getString(R.string.album_sync_done));
    albumSynced = true;
  }

  public static void clearSyncedFlag(Context paramContext)
  {
    albumSynced = false;
    NotificationUtil.cancelNotification(paramContext, 4);
  }

  /**
   * A full stop also ends scanning, clears the task's album records and drops the task id, so the
   * next start makes a new one. A partial stop only clears and pauses queued uploads.
   */
  final synchronized void stopAlbumSync(boolean paramBoolean)
  {
    Logger.debugWithTag("xCloud", "Sync \uff1a stopAlbumSync : 停止同步任务");
    if (paramBoolean)
      stopScanning();
    TransferManager.clearPendingTasks();
    TransferManager.clearTempTasks();
    SyncUploadManager localSyncUploadManager;
    if (paramBoolean)
    {
      localSyncUploadManager = this.syncListener;
      if (localSyncUploadManager != null)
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
   * Does nothing unless connected. Scanning starts if the user's turned-on flag is set or if
   * isCanExecuteSync passes. If scanning is already running, the second case resumes uploads
   * instead.
   */
  final synchronized void startAlbumSync()
  {
    if (this.settings.isConnected())
    {
      Logger.debugWithTag("xCloud", "Sync ： startAlbumSync : 开启同步");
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
   * Like a partial stop, but called when the charge or Wi-Fi condition is lost. Scanning and the
   * task id stay as they are.
   */
  private synchronized void cancelSyncTasks()
  {
    TransferManager.clearPendingTasks();
    TransferManager.clearTempTasks();
    TransferManager.pauseAllOfType(TaskType.TASK_TYPE_SYNCHRONIZATION_IMAGE);
    NotificationUtil.cancelNotification(this.context, 4);
  }

  /**
   * The scanning flag makes repeated start and stop calls no-ops. watchFolders must precede
   * addListener so that the listener reaches the new observers.
   */
  private synchronized void startScanning()
  {
    if (!this.scanning)
    {
      Logger.debugWithTag("xCloud", "Sync ： 开启---扫描匹配和监听");
      this.scanner.startScan(this.context, syncTaskId, this.settings.getUser(), this.syncListener);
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
  public final synchronized void onCheckedChanged(boolean paramBoolean)
  {
    Logger.debugWithTag("xCloud", "Sync ： 设备充电状态变" + paramBoolean);
  }

  /**
   * Acts only on a real change, and only while auto-upload is enabled.
   */
  @Override
  public final synchronized void onEnabledChanged(boolean paramBoolean)
  {
    if (this.charging != paramBoolean)
    {
      this.charging = paramBoolean;
      Logger.debugWithTag("xCloud", "Sync ： 设备充电状态变化 isOpenCharging = " + paramBoolean);
      if (this.syncEnabled)
      {
        if (paramBoolean)
          this.syncListener.resumeUploads(syncTaskId);
        else
          cancelSyncTasks();
      }
    }
  }

  @Override
  public final void onSwitch(boolean paramBoolean)
  {
    if (this.syncEnabled != paramBoolean)
    {
      this.syncEnabled = paramBoolean;
      if (paramBoolean)
      {
        // The partial stop clears queued tasks but leaves scanning on, so startAlbumSync then
        // resumes uploads rather than rescanning.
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
   * Restarts scanning from the beginning.
   */
  @Override
  public final void onCancel()
  {
    if (this.scanning)
      stopScanning();
    startScanning();
  }

  @Override
  public final void onParsed(NetworkType paramNetworkType)
  {
    Logger.debugWithTag("xCloud", "Sync ： 网络状态变化 networkType = " + paramNetworkType);
    boolean isWifi = paramNetworkType == NetworkType.NETWORK_TYPE_WIFI;
    if (this.syncEnabled)
    {
      if (isWifi)
      {
        // Reads the charge setting fresh rather than from the cached charging field.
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
   * Both arguments are ignored. At most one SyncThread runs at a time; an event that arrives while
   * one is alive only refreshes the cached settings.
   */
  @Override
  public final void onDeviceState(Device paramDevice, boolean paramBoolean)
  {
    refreshSettings();
    if ((this.syncThread == null) || (!this.syncThread.isAlive()))
    {
      this.syncThread = new SyncThread(this);
      this.syncThread.start();
    }
  }
}
