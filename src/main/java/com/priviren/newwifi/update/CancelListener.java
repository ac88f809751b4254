/*
 * Cancelling the check progress dialog cancels the owner's check thread, if there is one, so a
 * result not yet posted is dropped.
 */
package com.priviren.newwifi.update;

import android.content.DialogInterface;

final class CancelListener
  implements DialogInterface.OnCancelListener
{
  final UpdateChecker owner;

  CancelListener(UpdateChecker paramUpdateChecker)
  {
    this.owner = paramUpdateChecker;
  }

  @Override
  public final void onCancel(DialogInterface paramDialogInterface)
  {
    if (this.owner.checkThread != null)
      this.owner.checkThread.cancel();
  }
}
