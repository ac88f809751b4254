/*
 * Runnable that dismisses the shared disk-check progress dialog held in CloudConnectionHelper.
 * When the check found no usable disk, it also shows the no-disk toast.
 */
package com.priviren.xcloud.correspondence;

import com.priviren.xcloud.R;
import com.priviren.xcloud.widget.expand.ToastUtils;

final class CheckDiskDoneTask
  implements Runnable
{
  private final boolean connected;

  CheckDiskDoneTask(boolean paramBoolean)
  {
    this.connected = paramBoolean;
  }

  @Override
  public final void run()
  {
    if ((CloudConnectionHelper.checkDiskDialog != null) && (CloudConnectionHelper.checkDiskDialog.isShowing()))
    {
      CloudConnectionHelper.checkDiskDialog.dismiss();
      // Nulling the shared field drops the reference to the dismissed dialog so it is not reused.
      CloudConnectionHelper.checkDiskDialog = null;
    }
    if (!this.connected) {
      ToastUtils.showResource(R.string.check_router_disk_no_disk_tip, 0);
    }
  }
}
