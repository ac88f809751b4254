/*
 * Runnable that builds and shows a reconnect confirmation dialog with the given message and stores
 * it in CloudConnectionHelper.reconnectDialog. Nothing is shown if a prompt is already up for the
 * current activity, or if AppState reports connected, logging in, connecting or isUnlogin. Confirm
 * starts a reconnect through ConfirmReconnectClickListener, while cancel and dismiss clear the
 * shared field.
 */
package com.priviren.xcloud.correspondence;

import android.app.Activity;
import android.content.Context;

import com.priviren.xcloud.R;
import com.priviren.xcloud.data.AuthType;
import com.priviren.xcloud.widget.expand.DialogBuilder;

final class ReconnectPromptTask
  implements Runnable
{
  private final Activity activity;
  private final String message;
  private final String deviceId;
  private final Context context;

  ReconnectPromptTask(Activity paramActivity, String paramString1, String paramString2, Context paramContext)
  {
    this.activity = paramActivity;
    this.message = paramString1;
    this.deviceId = paramString2;
    this.context = paramContext;
  }
  
  @Override
  public final void run()
  {
    // A showing prompt blocks a new one only if its activity is the one AppState currently
    // reports. For any other activity, a fresh dialog replaces the reference.
    if (((CloudConnectionHelper.reconnectDialog != null) && (CloudConnectionHelper.reconnectDialog.isShowing()) && (this.activity == CloudConnectionHelper.appState.getActivity())) || (CloudConnectionHelper.appState.isConnected()) || (CloudConnectionHelper.appState.isLogining()) || (CloudConnectionHelper.appState.isConnecting()) || (CloudConnectionHelper.appState.isUnlogin())) {
      return;
    }
    CloudConnectionHelper.reconnectDialog = new DialogBuilder(this.activity).setTitle(R.string.dialog_title).setMessage(this.message).setNegativeButton(R.string.global_cancel, new CancelPromptClickListener(this)).setPositiveButton(R.string.global_confirm, new ConfirmReconnectClickListener(this, this.activity, this.deviceId, this.context)).create();
    CloudConnectionHelper.reconnectDialog.setCancelable(true);
    CloudConnectionHelper.reconnectDialog.setOnCancelListener(new PromptCancelListener(this));
    CloudConnectionHelper.reconnectDialog.setOnDismissListener(new PromptDismissListener(this));
    // The dialog is shown only for a live, non-finishing activity. When the previous device
    // permission was TYPE_AUTHENTICATION, it is also shown only while logged in. Otherwise the
    // built dialog is dropped without ever being shown.
    if ((this.activity != null) && (!this.activity.isFinishing()) && ((CloudConnectionHelper.appState.getPreDevicePermission() != AuthType.TYPE_AUTHENTICATION) || (CloudConnectionHelper.appState.isLogin())))
    {
      CloudConnectionHelper.reconnectDialog.show();
      return;
    }
    CloudConnectionHelper.reconnectDialog = null;
  }
}
