/*
 * Starts update checks for an activity and holds the state of each check: the running CheckThread,
 * the progress dialog and a CheckCallback that is handed to the result dialogs. Construction
 * replaces the static handler with one bound to the creating thread; CheckThread and CheckCallback
 * both post to that handler.
 */
package com.priviren.newwifi.update;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

import com.priviren.newwifi.R;
import com.priviren.xcloud.callback.VisibilityListener;
import com.priviren.xcloud.widget.expand.ProgressDialog;
import com.priviren.xcloud.widget.expand.ToastUtils;

public final class UpdateChecker
{
  static Handler handler;
  CheckThread checkThread;
  VisibilityListener callback = new CheckCallback(this);
  Context context;
  ProgressDialog progressDialog;

  public UpdateChecker(Activity paramActivity)
  {
    this.context = paramActivity;
    handler = new Handler();
  }

  /**
   * true means silent, with no progress dialog. While a download runs, this only shows a toast. If
   * a check is still alive, the call cancels it instead of starting another.
   */
  public final void startCheck(boolean paramBoolean)
  {
    if (this.context != null)
    {
      if (UpdateUtils.updating)
      {
        ToastUtils.showResource(R.string.update_in_progress, 0);
      }
      else if ((this.checkThread != null) && (this.checkThread.isAlive()))
      {
        this.checkThread.cancel();
      }
      else
      {
        if (!paramBoolean)
        {
          this.progressDialog = ProgressDialog.showWithMessage(this.context, this.context.getString(R.string.update_checking));
          this.progressDialog.setCancelable(true);
          this.progressDialog.setOnCancelListener(new CancelListener(this));
        }
        this.checkThread = new CheckThread(this, this.context, paramBoolean);
        this.checkThread.start();
      }
    }
  }
}
