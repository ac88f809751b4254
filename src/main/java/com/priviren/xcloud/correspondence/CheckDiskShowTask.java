/*
 * Runnable that opens the "checking router disk" progress dialog when asked to. The dialog is
 * stored in the shared CloudConnectionHelper field that the result tasks later dismiss.
 */
package com.priviren.xcloud.correspondence;

import android.content.Context;

import com.priviren.xcloud.R;
import com.priviren.xcloud.widget.expand.ProgressDialog;

final class CheckDiskShowTask
  implements Runnable
{
  private final boolean needDialog;
  private final Context context;

  CheckDiskShowTask(boolean paramBoolean, Context paramContext)
  {
    this.needDialog = paramBoolean;
    this.context = paramContext;
  }
  
  @Override
  public final void run()
  {
    // A dialog is created only if none is currently showing, so repeated checks do not stack
    // progress dialogs.
    if ((this.needDialog) && ((CloudConnectionHelper.checkDiskDialog == null) || (!CloudConnectionHelper.checkDiskDialog.isShowing()))) {
      CloudConnectionHelper.checkDiskDialog = ProgressDialog.showWithMessageRes(this.context, R.string.check_router_disk_tip);
    }
  }
}
