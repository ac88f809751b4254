/*
 * Background thread that decides from a MountStatus whether the router disk is usable. It queries
 * the native connection only while mounting is still being checked, then posts a
 * CheckDiskResultTask to the UI thread when the context is an Activity, and finally reports the
 * outcome to the callback.
 */
package com.priviren.xcloud.correspondence;

import android.app.Activity;
import android.content.Context;

import com.priviren.xcloud.status.MountStatus;

final class CheckDiskThread
  extends Thread
{
  private final MountStatus status;
  private final Context context;
  private final BooleanCallback callback;

  CheckDiskThread(MountStatus paramMountStatus, Context paramContext, BooleanCallback paramBooleanCallback)
  {
    this.status = paramMountStatus;
    this.context = paramContext;
    this.callback = paramBooleanCallback;
  }
  
  @Override
  public final void run()
  {
    int i;
    boolean bool;
    switch (this.status)
    {
    case STATUS_INIT_AND_CHECKING: 
      // Only code 1 from the native query counts as a mounted disk; -1 is later shown as a network
      // timeout.
      i = CloudConnectionHelper.dtConnection.ConnectInfoRemote(8);
      bool = i == 1;
      break;
    case STATUS_NOT_MOUNT: 
      bool = false;
      i = -99;
      break;
    // Any other status is treated as mounted without a remote query. -99 matches neither -1 nor 1,
    // so no toast is chosen for it.
    default: 
      i = -99;
      bool = true;
      break;
    }
    if ((this.context instanceof Activity)) {
      ((Activity)this.context).runOnUiThread(new CheckDiskResultTask(this, bool, i));
    }
    // The callback runs on this worker thread, not the UI thread. It also runs when the context is
    // not an Activity and no result task was posted.
    this.callback.onResult(bool);
  }
}
