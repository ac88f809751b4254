/*
 * Runnable posted by ReconnectThread that closes the reconnecting dialog and then reports the
 * outcome. SUCCESS_AND_CONNECTED gives a success toast and calls onReconnectSuccess. Any other
 * LoginResult goes to notifyConnectionCut with the failure message and device ID.
 */
package com.priviren.xcloud.correspondence;

import android.content.Context;

import com.priviren.xcloud.R;
import com.priviren.xcloud.status.LoginResult;
import com.priviren.xcloud.widget.expand.ToastUtils;

final class ReconnectResultTask
  implements Runnable
{
  private final LoginResult status;
  private final Context context;
  private final String deviceId;

  ReconnectResultTask(ReconnectThread paramReconnectThread, LoginResult paramLoginResult, Context paramContext, String paramString)
  {
    this.status = paramLoginResult;
    this.context = paramContext;
    this.deviceId = paramString;
  }
  
  @Override
  public final void run()
  {
    if ((CloudConnectionHelper.reconnectingDialog != null) && (CloudConnectionHelper.reconnectingDialog.isShowing()))
    {
      CloudConnectionHelper.reconnectingDialog.dismiss();
      CloudConnectionHelper.reconnectingDialog = null;
    }
    if (this.status == LoginResult.SUCCESS_AND_CONNECTED)
    {
      ToastUtils.showResource(R.string.connection_reconnect_success, 0);
      CloudConnectionHelper.onReconnectSuccess();
      return;
    }
    // Every result other than SUCCESS_AND_CONNECTED, including null, takes this failure path.
    CloudConnectionHelper.notifyConnectionCut(this.context, this.context.getString(R.string.connection_reconnect_failed), this.deviceId);
  }
}
