/*
 * Verifies router credentials against a device's IP address through the cloud helper, and only
 * when they are accepted stores them on the device and saves the device. The singleton instance
 * holds no state, and verifyAndSave is static.
 */
package com.priviren.newwifi.update;

import android.content.Context;
import android.text.TextUtils;

import com.priviren.xcloud.correspondence.CloudConnectionHelper;
import com.priviren.xcloud.data.Device;
import com.priviren.xcloud.database.PcDeviceDao;
import com.priviren.xcloud.status.ApiResult;

public final class AccountBinder
{
  private static AccountBinder instance;

  private AccountBinder()
  {
  }

  public static synchronized AccountBinder getInstance()
  {
    if (instance == null)
      instance = new AccountBinder();
    return instance;
  }

  /**
   * Returns true only when context, device and password are all present and verification succeeds;
   * a failed save does not change the returned result.
   */
  public static boolean verifyAndSave(Context paramContext, Device paramDevice, String paramString1, String paramString2)
  {
    boolean bool = false;
    if ((paramContext != null) && (paramDevice != null) && (!TextUtils.isEmpty(paramString2)))
    {
      // An empty user name falls back to "root" before verification, and that same name is the one
      // stored on the device.
      if (TextUtils.isEmpty(paramString1))
        paramString1 = "root";
      bool = CloudConnectionHelper.verifyRouterAccount(paramContext, paramString1, paramString2, paramDevice.getIpAddress()) == ApiResult.RESULT_SUCCESS;
      if (bool)
      {
        PcDeviceDao localPcDeviceDao = null;
        try
        {
          localPcDeviceDao = new PcDeviceDao(paramContext);
          paramDevice.setUserName(paramString1);
          paramDevice.setPassword(paramString2);
          // Chooses update or insert by whether a row already exists for the device key.
          if (localPcDeviceDao.existsByKey(paramDevice.getDeviceKey()))
            localPcDeviceDao.update(paramDevice);
          else
            localPcDeviceDao.insert(paramDevice);
        }
        catch (Exception localException)
        {
          // saving is best effort; the verification result is still returned
        }
        finally
        {
          // Once constructed, the DAO is closed on every path, including when saving throws.
          if (localPcDeviceDao != null)
            localPcDeviceDao.close();
        }
      }
    }
    return bool;
  }
}
