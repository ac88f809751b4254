/*
 * Worker thread that reconnects to the device with the stored login name and password, unless
 * AppState already reports a connection. It posts the resulting LoginResult to the activity's UI
 * thread as a ReconnectResultTask.
 */
package com.priviren.xcloud.correspondence;

import android.app.Activity;
import android.content.Context;

import com.priviren.xcloud.status.LoginResult;

final class ReconnectThread
  extends Thread
{
  private final Activity activity;
  private final String deviceId;
  private final Context context;

  ReconnectThread(ConfirmReconnectClickListener paramConfirmReconnectClickListener, Activity paramActivity, String paramString, Context paramContext)
  {
    this.activity = paramActivity;
    this.deviceId = paramString;
    this.context = paramContext;
  }
  
  @Override
  public final void run()
  {
    LoginResult localObject;
    if (CloudConnectionHelper.appState.isConnected())
    {
      localObject = LoginResult.SUCCESS_AND_CONNECTED;
    }
    else
    {
      // Disconnects before connecting again. Both calls run on this worker thread, off the UI
      // thread.
      CloudConnectionHelper.disconnectFromDevice(this.activity);
      localObject = CloudConnectionHelper.connectToDevice(this.activity, this.deviceId, CloudConnectionHelper.loginInfo.getUserName(), CloudConnectionHelper.loginInfo.getPassword());
    }
    this.activity.runOnUiThread(new ReconnectResultTask(this, localObject, this.context, this.deviceId));
  }
}
