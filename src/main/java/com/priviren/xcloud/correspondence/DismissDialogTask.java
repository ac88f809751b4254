/*
 * Runnable that dismisses and clears the shared reconnect prompt dialog when it is showing. Any
 * exception thrown while dismissing is caught and dropped.
 */
package com.priviren.xcloud.correspondence;

final class DismissDialogTask
implements Runnable
{
  @Override
  public final void run()
  {
    try
    {
      if ((CloudConnectionHelper.reconnectDialog != null) && (CloudConnectionHelper.reconnectDialog.isShowing()))
      {
        CloudConnectionHelper.reconnectDialog.dismiss();
        CloudConnectionHelper.reconnectDialog = null;
      }
      return;
    }
    catch (Exception localException) {}
  }
}
