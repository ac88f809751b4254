/*
 * Surface lifecycle callback that owns the hardware camera for NewWifiCameraActivity and keeps it
 * in the activity's fields. The platform calls surfaceCreated first, which opens a camera;
 * surfaceChanged then configures the camera for the new size and starts preview; surfaceDestroyed
 * stops and releases it. Any failure to open shows an error dialog, and both confirming and
 * cancelling that dialog finish the activity.
 */
package com.priviren.newwifi.widget.activity;

import android.hardware.Camera;
import android.view.SurfaceHolder;

import com.priviren.newwifi.R;
import com.priviren.newwifi.widget.expand.CustomDialog;
import com.priviren.newwifi.widget.expand.CustomDialogBuilder;

final class CameraSurfaceCallback implements SurfaceHolder.Callback
{
  final NewWifiCameraActivity activity;

  CameraSurfaceCallback(NewWifiCameraActivity capture)
  {
    this.activity = capture;
  }

  private void showCameraError()
  {
    CustomDialogBuilder builder = new CustomDialogBuilder(this.activity);

    builder.setTitle(R.string.dialog_title);
    builder.setMessage(R.string.camera_open_failed);

    builder.setPositiveButton(R.string.global_confirm, new CameraErrorDialogOkListener(this));

    CustomDialog dialog = builder.create();
    dialog.setOnCancelListener(new CameraErrorDialogCancelListener(this));
    dialog.show();
  }

  public void surfaceChanged(SurfaceHolder holder, int format, int width, int height)
  {
    NewWifiCameraActivity.configureCamera(this.activity, this.activity.camera, width, height);
    this.activity.uiState = width;
    this.activity.uiFlag = height;
    this.activity.startPreview();
  }

  public void surfaceCreated(SurfaceHolder holder)
  {
    try
    {
      int numberOfCameras = NewWifiCameraActivity.initCameraIds(this.activity);
      // With no cameras reported, only the dialog is shown and camera stays unset.
      if (numberOfCameras == 0) {
        showCameraError();
        return;
      }

      this.activity.photoPath = "back_camera";
      int cameraId = NewWifiCameraActivity.getCameraId(this.activity, this.activity.photoPath);
      this.activity.camera = Camera.open(cameraId);
      // The back camera is tried first, and a null result falls back to the front camera;
      // photoPath is updated each time so it names the camera being opened.
      if (this.activity.camera == null) {
        this.activity.photoPath = "front_camera";
        cameraId = NewWifiCameraActivity.getCameraId(this.activity, this.activity.photoPath);
        this.activity.camera = Camera.open(cameraId);
      }

      // When both opens come back null, photoPath is cleared. With exactly one camera there is
      // nothing to switch to, so the switch button is hidden (8 is View.GONE).
      if (this.activity.camera == null) {
        showCameraError();
        this.activity.photoPath = "";
      }
      else if (numberOfCameras == 1)
        this.activity.switchCameraButton.setVisibility(8);
    }
    catch (Exception e)
    {
      showCameraError();
    }
  }

  public void surfaceDestroyed(SurfaceHolder holder)
  {
    if (this.activity.camera != null)
      try {
        // Preview is stopped before release, and camera is set to null so later callers see that
        // no camera is open.
        this.activity.camera.stopPreview();
        this.activity.previewing = false;
        this.activity.camera.release();
        this.activity.camera = null;
      } catch (Exception ex) {
        ex.printStackTrace();
      }
  }
}
