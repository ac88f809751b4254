/*
 * Background thread that fetches the update status once and posts a CheckResultRunnable to the
 * shared handler. cancel clears a volatile flag that is tested both before and after the network
 * call.
 */
package com.priviren.newwifi.update;

import android.content.Context;

final class CheckThread extends Thread
{
  Context context;
  boolean silent;
  private volatile boolean running;
  UpdateStatus status;
  final UpdateChecker owner;

  public CheckThread(UpdateChecker paramUpdateChecker, Context paramContext, boolean paramBoolean)
  {
    this.owner = paramUpdateChecker;
    this.running = true;
    this.status = UpdateStatus.NEED_UPDATE_STATUS;
    this.silent = false;
    this.context = paramContext;
    this.silent = paramBoolean;
  }

  @Override
  public final void run()
  {
    if (this.running)
    {
      this.status = UpdateUtils.checkUpdateStatus(this.owner.context);
      // Testing again after the blocking call drops the result if the check was cancelled while it
      // ran.
      if (this.running)
        UpdateChecker.handler.post(new CheckResultRunnable(this));
    }
  }

  public final void cancel()
  {
    this.running = false;
  }
}
