/*
 * Static helpers for album sync: reading per-user values from the album_sync_data preferences,
 * checking whether sync may run now, and saving which device a user syncs with on a background
 * thread.
 */
package com.priviren.newwifi.sync;

import android.content.Context;
import android.text.TextUtils;

import com.priviren.xcloud.AppState;
import com.priviren.xcloud.data.Account;
import com.priviren.xcloud.data.Device;
import com.priviren.xcloud.data.FileEntry;
import com.priviren.xcloud.database.SyncDeviceStore;
import com.priviren.xcloud.image.DownloadPathHelper;
import com.priviren.xcloud.image.Logger;
import com.priviren.xcloud.status.NetworkType;

public final class SyncUtil
{
  /**
   * Returns -1 when any input is missing or nothing is stored; the key joins account and device
   * with an underscore, so "a" and "d" read "a_d".
   */
  public static long getLastSyncTime(Context context, String accountKey, String deviceId)
  {
    if ((context == null) || (TextUtils.isEmpty(accountKey)) || (TextUtils.isEmpty(deviceId)))
      return -1L;
    return context.getSharedPreferences("album_sync_data", Context.MODE_APPEND).getLong(accountKey + "_" + deviceId, -1L);
  }

  public static synchronized boolean isCanExecuteSync(Context context)
  {
    boolean canSync = false;
    if (context != null)
    {
      Logger.debugWithTag("xCloud", "Sync ：AlbumSyncUtil ---> isCanExecuteSync");
      AppState appState = AppState.getInstance();
      // Needs a non-guest user, a connection, auto upload and Wi-Fi; with auto backup on it also
      // needs charging, and the connected device's identifier must equal the resolved local path.
      if ((!appState.isGuest()) && (appState.isConnected()) && (appState.isAutoUpload()) && (appState.getNetworkType() == NetworkType.NETWORK_TYPE_WIFI))
      {
        boolean autoBackup = appState.getSetting().isAutoBackup();
        boolean chargeOn = appState.isCharge();
        if ((!autoBackup) || (chargeOn))
        {
          String deviceIdentifier = appState.getCurConnectedDevice().getIdentifier();
          String localPath = DownloadPathHelper.resolveLocalPath(context);
          if ((!TextUtils.isEmpty(deviceIdentifier)) && (!TextUtils.isEmpty(localPath)) && (deviceIdentifier.equals(localPath)))
            canSync = true;
        }
      }
    }
    return canSync;
  }

  /**
   * Reads the flag stored under "turned_" plus the user name; a missing context, empty name or
   * absent value gives false.
   */
  public static boolean isSyncTurnedOn(Context context, String userName)
  {
    boolean turnedOn = false;
    if ((context != null) && (!TextUtils.isEmpty(userName)))
    {
      String key = "turned_" + userName;
      turnedOn = context.getSharedPreferences("album_sync_data", Context.MODE_APPEND).getBoolean(key, false);
    }
    return turnedOn;
  }

  /**
   * True only means the worker thread started; the save result arrives later through the callback
   * on that thread. A missing argument or empty identifier returns false.
   */
  public static boolean startSync(Context context, Device device, Account account, SyncCallback callback)
  {
    boolean started = false;
    if ((context != null) && (device != null) && (account != null))
    {
      String identifier = device.getIdentifier();
      if (!TextUtils.isEmpty(identifier))
      {
        new Thread(new SyncTask(context, identifier, account, device, callback)).start();
        started = true;
      }
    }
    return started;
  }

  /**
   * Keeps one record per user id, updating its identifier or inserting a new one. A positive row
   * result is success and releases the path for that identifier; any exception counts as failure.
   */
  static boolean saveSyncRecord(Context context, String identifier, Account account)
  {
    if (TextUtils.isEmpty(identifier))
      return false;
    if (account == null)
      return false;
    long rowResult;
    SyncDeviceStore store = null;
    try
    {
      store = new SyncDeviceStore(context);
      FileEntry entry = store.findDevice(account.getUserId());
      if (entry != null)
      {
        entry.setIdentifier(identifier);
        rowResult = store.updateDevice(entry);
      }
      else
      {
        entry = new FileEntry();
        entry.setIdentifier(identifier);
        entry.setUserId(account.getUserId());
        rowResult = store.insertDevice(entry);
      }
    }
    catch (Exception exception)
    {
      exception.printStackTrace();
      rowResult = 0L;
    }
    finally
    {
      if (store != null)
        store.close();
    }
    if (rowResult > 0L)
    {
      DownloadPathHelper.releasePath(identifier);
      return true;
    }
    return false;
  }
}
