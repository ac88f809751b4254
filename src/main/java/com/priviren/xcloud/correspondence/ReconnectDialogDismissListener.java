/*
 * Dismiss listener for the reconnecting progress dialog. It clears
 * CloudConnectionHelper.reconnectingDialog whenever that dialog closes, whether the user cancelled
 * it or code dismissed it.
 */
package com.priviren.xcloud.correspondence;

import android.content.DialogInterface;

final class ReconnectDialogDismissListener
  implements DialogInterface.OnDismissListener
{
  ReconnectDialogDismissListener(ConfirmReconnectClickListener paramConfirmReconnectClickListener) {}
  
  @Override
  public final void onDismiss(DialogInterface paramDialogInterface)
  {
    CloudConnectionHelper.reconnectingDialog = null;
  }
}
