/*
 * Runnable that, when run, hands its stored Activity to the static transmission listener held by
 * TransferManager2.
 */
package com.priviren.xcloud.transfer;

import android.app.Activity;

final class ActivityWarningTask
  implements Runnable
{
  private final Activity activity;

  ActivityWarningTask(Activity activity)
  {
    this.activity = activity;
  }
  @Override
  public final void run() {
    TransferManager2.transmissionListener.onActivity(this.activity);
  }
}
