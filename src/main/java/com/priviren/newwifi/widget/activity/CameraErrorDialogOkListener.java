/*
 * Click listener for the confirm button of the camera-open error dialog; pressing it finishes the
 * camera activity, just as cancelling the dialog does.
 */
package com.priviren.newwifi.widget.activity;

import android.content.DialogInterface;

final class CameraErrorDialogOkListener
  implements DialogInterface.OnClickListener
{
  final CameraSurfaceCallback surfaceCallback;

  CameraErrorDialogOkListener(CameraSurfaceCallback cameraSurfaceCallback)
  {
    this.surfaceCallback = cameraSurfaceCallback;
  }

  public final void onClick(DialogInterface dialog, int which)
  {
    this.surfaceCallback.activity.finish();
  }
}
