/*
 * Cancel listener for the free-time dialog. It reports true to the callback, the same value the
 * confirm button reports, so cancelling gives the caller the same result as confirming; a null
 * callback is skipped.
 */
package com.priviren.xcloud.correspondence;

import android.content.DialogInterface;

final class FreeTimeCancelListener
  implements DialogInterface.OnCancelListener
{
  private final BooleanCallback callback;

  FreeTimeCancelListener(FreeTimeDialogTask paramFreeTimeDialogTask, BooleanCallback paramBooleanCallback)
  {
    this.callback = paramBooleanCallback;
  }
  
  @Override
  public final void onCancel(DialogInterface paramDialogInterface)
  {
    if (this.callback != null) {
      this.callback.onResult(true);
    }
  }
}
