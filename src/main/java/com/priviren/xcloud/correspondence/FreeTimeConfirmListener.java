/*
 * Click listener for the free-time dialog's only button. It reports true to the callback when one
 * was given, matching FreeTimeCancelListener, so both ways of closing yield the same result.
 */
package com.priviren.xcloud.correspondence;

import android.content.DialogInterface;

final class FreeTimeConfirmListener
  implements DialogInterface.OnClickListener
{
  private final BooleanCallback callback;

  FreeTimeConfirmListener(FreeTimeDialogTask paramFreeTimeDialogTask, BooleanCallback paramBooleanCallback)
  {
    this.callback = paramBooleanCallback;
  }
  
  @Override
  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    if (this.callback != null) {
      this.callback.onResult(true);
    }
  }
}
