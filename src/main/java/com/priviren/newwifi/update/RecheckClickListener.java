/*
 * Confirm button of the is-latest dialog: it dismisses the dialog and reports true to the
 * callback. For CheckCallback, true means no failure toast, and the updating flag is cleared and
 * the check thread cancelled.
 */
package com.priviren.newwifi.update;

import android.content.DialogInterface;

import com.priviren.xcloud.callback.VisibilityListener;

final class RecheckClickListener
  implements DialogInterface.OnClickListener
{
  private final VisibilityListener callback;

  RecheckClickListener(VisibilityListener paramVisibilityListener)
  {
    this.callback = paramVisibilityListener;
  }

  @Override
  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    paramDialogInterface.dismiss();
    this.callback.onVisibilityChanged(true);
  }
}
