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
   * Returns -1 when an argument is missing or nothing is stored. The key is the two strings joined
   * by an underscore.
   */
  public static long getLastSyncTime(Context paramContext, String paramString1, String paramString2)
  {
    if ((paramContext == null) || (TextUtils.isEmpty(paramString1)) || (TextUtils.isEmpty(paramString2)))
      return -1L;
    return paramContext.getSharedPreferences("album_sync_data", Context.MODE_APPEND).getLong(paramString1 + "_" + paramString2, -1L);
  }

  /**
   * All of these must hold: not a guest, connected, auto-upload on and on Wi-Fi. If auto-backup is
   * on, charge must be on too. The connected device's identifier must also equal the resolved
   * local path.
   */
  public static synchronized boolean isCanExecuteSync(Context paramContext)
  {
    boolean bool = false;
    if (paramContext != null)
    {
      Logger.debugWithTag("xCloud", "Sync ：AlbumSyncUtil ---> isCanExecuteSync");
      AppState localAppState = AppState.getInstance();
      if ((!localAppState.isGuest()) && (localAppState.isConnected()) && (localAppState.isAutoUpload()) && (localAppState.getNetworkType() == NetworkType.NETWORK_TYPE_WIFI))
      {
        boolean bool2 = localAppState.getSetting().isAutoBackup();
        boolean bool3 = localAppState.isCharge();
        if ((!bool2) || (bool3))
        {
          String str1 = localAppState.getCurConnectedDevice().getIdentifier();
          String str2 = DownloadPathHelper.resolveLocalPath(paramContext);
          if ((!TextUtils.isEmpty(str1)) && (!TextUtils.isEmpty(str2)) && (str1.equals(str2)))
            bool = true;
        }
      }
    }
    return bool;
  }

  /**
   * The key is "turned_" plus the user name. It is false when unset or when the name is empty.
   */
  public static boolean isSyncTurnedOn(Context paramContext, String paramString)
  {
    boolean bool = false;
    if ((paramContext != null) && (!TextUtils.isEmpty(paramString)))
    {
      String str = "turned_" + paramString;
      bool = paramContext.getSharedPreferences("album_sync_data", Context.MODE_APPEND).getBoolean(str, false);
    }
    return bool;
  }

  /**
   * Returns true once the worker thread starts, not once the record is saved. The real outcome
   * reaches the callback on that thread.
   */
  public static boolean startSync(Context paramContext, Device paramDevice, Account paramAccount, SyncCallback paramSyncCallback)
  {
    boolean bool = false;
    if ((paramContext != null) && (paramDevice != null) && (paramAccount != null))
    {
      String str = paramDevice.getIdentifier();
      if (!TextUtils.isEmpty(str))
      {
        new Thread(new SyncTask(paramContext, str, paramAccount, paramDevice, paramSyncCallback)).start();
        bool = true;
      }
    }
    return bool;
  }

  /**
   * Keeps one record per user id, updating the existing record or inserting a new one. Any
   * exception counts as failure, and the store is closed in every case.
   */
  static boolean saveSyncRecord(Context paramContext, String paramString, Account paramAccount)
  {
    if (TextUtils.isEmpty(paramString))
      return false;
    if (paramAccount == null)
      return false;
    long l;
    SyncDeviceStore localSyncDeviceStore = null;
    try
    {
      localSyncDeviceStore = new SyncDeviceStore(paramContext);
      FileEntry localFileEntry = localSyncDeviceStore.findDevice(paramAccount.getUserId());
      if (localFileEntry != null)
      {
        localFileEntry.setIdentifier(paramString);
        l = localSyncDeviceStore.updateDevice(localFileEntry);
      }
      else
      {
        localFileEntry = new FileEntry();
        localFileEntry.setIdentifier(paramString);
        localFileEntry.setUserId(paramAccount.getUserId());
        l = localSyncDeviceStore.insertDevice(localFileEntry);
      }
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
      l = 0L;
    }
    finally
    {
      if (localSyncDeviceStore != null)
        localSyncDeviceStore.close();
    }
    // The path is released only after a positive row result.
    if (l > 0L)
    {
      DownloadPathHelper.releasePath(paramString);
      return true;
    }
    return false;
  }
}
