/*
 * Cancel listener for the reconnect prompt that clears the shared reconnectDialog field so it no
 * longer points at a closed dialog.
 */
package com.priviren.xcloud.correspondence;

import android.content.DialogInterface;

final class PromptCancelListener
  implements DialogInterface.OnCancelListener
{
  PromptCancelListener(ReconnectPromptTask paramReconnectPromptTask) {}
  
  @Override
  public final void onCancel(DialogInterface paramDialogInterface)
  {
    CloudConnectionHelper.reconnectDialog = null;
  }
}
