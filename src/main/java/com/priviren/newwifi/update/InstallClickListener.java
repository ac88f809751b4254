/*
 * Install-now button of the update dialog: dismisses the dialog, then starts an InstallThread with
 * the same context and visibility callback. That thread either installs a package already on disk
 * or downloads a new one.
 */
package com.priviren.newwifi.update;

import android.content.Context;
import android.content.DialogInterface;

import com.priviren.xcloud.callback.VisibilityListener;

final class InstallClickListener
  implements DialogInterface.OnClickListener
{
  private final VisibilityListener callback;
  private final Context context;

  InstallClickListener(Context paramContext, VisibilityListener paramVisibilityListener)
  {
    this.context = paramContext;
    this.callback = paramVisibilityListener;
  }

  @Override
  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    paramDialogInterface.dismiss();
    new InstallThread(this, this.context, this.callback).start();
  }
}
