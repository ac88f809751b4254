/*
 * Receives whether a device's sync record was saved, plus the device.
 */
package com.priviren.newwifi.sync;

import com.priviren.xcloud.data.Device;

public abstract interface SyncCallback
{
  public abstract void onSyncResult(boolean paramBoolean, Device paramDevice);
}
