/*
 * Runnable posted to the UI thread by CheckDiskThread. It closes the shared disk-check progress
 * dialog and, if the disk check failed, picks a toast from the native result code.
 */
package com.priviren.xcloud.correspondence;

import com.priviren.xcloud.R;
import com.priviren.xcloud.widget.expand.ToastUtils;

final class CheckDiskResultTask
  implements Runnable
{
  private final boolean connected;
  private final int resultCode;

  CheckDiskResultTask(CheckDiskThread paramCheckDiskThread, boolean paramBoolean, int paramInt)
  {
    this.connected = paramBoolean;
    this.resultCode = paramInt;
  }
  
  @Override
  public final void run()
  {
    if ((CloudConnectionHelper.checkDiskDialog != null) && (CloudConnectionHelper.checkDiskDialog.isShowing()))
    {
      CloudConnectionHelper.checkDiskDialog.dismiss();
      CloudConnectionHelper.checkDiskDialog = null;
    }
    if (!this.connected)
    {
      // -1 gives the timeout toast. A failed check never carries 1, because CheckDiskThread treats
      // 1 as connected. Any other code, including the -99 set for an unmounted disk, shows the
      // no-disk tip.
      if (this.resultCode == -1) {
        ToastUtils.showResource(R.string.global_network_timeout, 0);
      } else if (this.resultCode != 1) {
        ToastUtils.showResource(R.string.check_router_disk_no_disk_tip, 0);
      }
    }
  }
}
