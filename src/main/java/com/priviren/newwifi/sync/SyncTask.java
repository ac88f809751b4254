/*
 * Background job from SyncUtil.startSync that saves the sync record for a device and user, then
 * adds the device to the PC device table.
 */
package com.priviren.newwifi.sync;

import android.content.Context;

import com.priviren.xcloud.data.Account;
import com.priviren.xcloud.data.Device;
import com.priviren.xcloud.database.PcDeviceDao;

final class SyncTask
  implements Runnable
{
  private final Device file;
  private final Context context;
  private final String path;
  private final Account item;
  private final SyncCallback callback;

  SyncTask(Context paramContext, String paramString, Account paramAccount, Device paramDevice, SyncCallback paramSyncCallback)
  {
    this.context = paramContext;
    this.path = paramString;
    this.item = paramAccount;
    this.file = paramDevice;
    this.callback = paramSyncCallback;
  }

  @Override
  public final void run()
  {
    boolean bool = SyncUtil.saveSyncRecord(this.context, this.path, this.item);
    if (bool)
    {
      PcDeviceDao localPcDeviceDao = null;
      try
      {
        localPcDeviceDao = new PcDeviceDao(this.context);
        localPcDeviceDao.insert(this.file);
      }
      catch (Exception localException)
      {
        localException.printStackTrace();
      }
      finally
      {
        if (localPcDeviceDao != null)
          localPcDeviceDao.close();
      }
    }
    // The callback gets the record-save result even when the device insert fails, since insert
    // errors are only printed; it runs on this worker thread.
    if (this.callback != null)
      this.callback.onSyncResult(bool, this.file);
  }
}
