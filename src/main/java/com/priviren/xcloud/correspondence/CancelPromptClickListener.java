/*
 * Click handler for the reconnect prompt's cancel button; onClick takes no action and the
 * constructor keeps no reference to the prompt task.
 */
package com.priviren.xcloud.correspondence;

import android.content.DialogInterface;

final class CancelPromptClickListener
  implements DialogInterface.OnClickListener
{
  CancelPromptClickListener(ReconnectPromptTask paramReconnectPromptTask) {}
  
  @Override
  public final void onClick(DialogInterface paramDialogInterface, int paramInt) {}
}
