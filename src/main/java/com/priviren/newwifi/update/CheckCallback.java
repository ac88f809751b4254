/*
 * Ends an update cycle when notified: posts a ToastRunnable (true suppresses its failure toast),
 * clears the global updating flag, then cancels and forgets the owner's check thread.
 */
package com.priviren.newwifi.update;

import com.priviren.xcloud.callback.VisibilityListener;

final class CheckCallback
  implements VisibilityListener
{
  final UpdateChecker owner;

  CheckCallback(UpdateChecker paramUpdateChecker)
  {
    this.owner = paramUpdateChecker;
  }

  @Override
  public final void onVisibilityChanged(boolean paramBoolean)
  {
    UpdateChecker.handler.post(new ToastRunnable(this, paramBoolean));
    UpdateUtils.updating = false;
    this.owner.checkThread.cancel();
    this.owner.checkThread = null;
  }
}
