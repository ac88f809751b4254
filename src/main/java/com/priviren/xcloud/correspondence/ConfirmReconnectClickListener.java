/*
 * Handles the confirm button of the reconnect prompt. It shows a cancelable "reconnecting"
 * progress dialog and starts a ReconnectThread, both kept in static CloudConnectionHelper fields
 * so the result task can find and close the dialog later.
 */
package com.priviren.xcloud.correspondence;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

import com.priviren.xcloud.R;
import com.priviren.xcloud.widget.expand.ProgressDialog;

final class ConfirmReconnectClickListener
  implements DialogInterface.OnClickListener
{
  private final Activity activity;
  private final String deviceId;
  private final Context context;

  ConfirmReconnectClickListener(ReconnectPromptTask paramReconnectPromptTask, Activity paramActivity, String paramString, Context paramContext)
  {
    this.activity = paramActivity;
    this.deviceId = paramString;
    this.context = paramContext;
  }
  
  @Override
  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    // A click while an earlier reconnect thread is still alive does nothing, so a second click
    // does not start a parallel reconnect.
    if ((CloudConnectionHelper.reconnectThread == null) || (!CloudConnectionHelper.reconnectThread.isAlive()))
    {
      CloudConnectionHelper.reconnectingDialog = ProgressDialog.showWithMessageRes(this.activity, R.string.connection_reconnecting_tip);
      CloudConnectionHelper.reconnectingDialog.setCancelable(true);
      // The dismiss listener clears reconnectingDialog whether the user cancels the dialog or
      // ReconnectResultTask dismisses it.
      CloudConnectionHelper.reconnectingDialog.setOnDismissListener(new ReconnectDialogDismissListener(this));
      // The thread gets the same activity so it can post its ReconnectResultTask back to that
      // activity's UI thread.
      CloudConnectionHelper.reconnectThread = new ReconnectThread(this, this.activity, this.deviceId, this.context);
      CloudConnectionHelper.reconnectThread.start();
    }
  }
}
