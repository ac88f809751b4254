/*
 * Cancel listener for the camera-open error dialog built in CameraSurfaceCallback; dismissing that
 * dialog without a button press finishes the camera activity.
 */
package com.priviren.newwifi.widget.activity;

import android.content.DialogInterface;

final class CameraErrorDialogCancelListener
  implements DialogInterface.OnCancelListener
{
  final CameraSurfaceCallback surfaceCallback;

  CameraErrorDialogCancelListener(CameraSurfaceCallback cameraSurfaceCallback)
  {
    this.surfaceCallback = cameraSurfaceCallback;
  }

  public final void onCancel(DialogInterface dialog)
  {
    this.surfaceCallback.activity.finish();
  }
}
