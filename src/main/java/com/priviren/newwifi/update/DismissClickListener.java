/*
 * Button handler that only dismisses its dialog; the update dialog uses it for the later choice.
 */
package com.priviren.newwifi.update;

import android.content.DialogInterface;

final class DismissClickListener
  implements DialogInterface.OnClickListener
{
  @Override
  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    paramDialogInterface.dismiss();
  }
}
