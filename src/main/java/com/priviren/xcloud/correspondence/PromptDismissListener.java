/*
 * Dismiss listener for the reconnect prompt that clears the shared reconnectDialog field whenever
 * the prompt closes for any reason.
 */
package com.priviren.xcloud.correspondence;

import android.content.DialogInterface;

final class PromptDismissListener
  implements DialogInterface.OnDismissListener
{
  PromptDismissListener(ReconnectPromptTask paramReconnectPromptTask) {}
  
  @Override
  public final void onDismiss(DialogInterface paramDialogInterface)
  {
    CloudConnectionHelper.reconnectDialog = null;
  }
}
