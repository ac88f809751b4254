/*
 * Runnable that shows a cancelable dialog with the remaining free time formatted into the
 * pay_free_time_tip string. It notifies CloudConnectionHelper that the tip was shown. Confirming
 * and cancelling both report true to the callback.
 */
package com.priviren.xcloud.correspondence;

import android.app.Activity;

import com.priviren.xcloud.R;
import com.priviren.xcloud.widget.expand.DialogBuilder;
import com.priviren.xcloud.widget.expand.EditDialog;

final class FreeTimeDialogTask
  implements Runnable
{
  private final Activity activity;
  private final long freeTime;
  private final BooleanCallback callback;

  FreeTimeDialogTask(Activity paramActivity, long paramLong, BooleanCallback paramBooleanCallback)
  {
    this.activity = paramActivity;
    this.freeTime = paramLong;
    this.callback = paramBooleanCallback;
  }
  
  @Override
  public final void run()
  {
    String str = this.activity.getString(R.string.pay_free_time_tip, new Object[] { Long.valueOf(this.freeTime) });
    // The confirm label sits in the negative-button slot and is the only button added.
    EditDialog localEditDialog = new DialogBuilder(this.activity).setTitle(R.string.dialog_title).setMessage(str).setNegativeButton(R.string.global_confirm, new FreeTimeConfirmListener(this, this.callback)).create();
    localEditDialog.setCancelable(true);
    localEditDialog.setOnCancelListener(new FreeTimeCancelListener(this, this.callback));
    CloudConnectionHelper.onFreeTimeTipShown();
    localEditDialog.show();
  }
}
