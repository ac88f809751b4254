/*
 * Moves a boolean result for CameraPreviewActivity onto the UI thread through FlagGatedRunnable,
 * which acts only on true.
 */
package com.priviren.newwifi.widget.activity;

import com.priviren.xcloud.correspondence.BooleanCallback;

final class ConnectionStateListener implements BooleanCallback {
    final CameraPreviewActivity activity;

    ConnectionStateListener(CameraPreviewActivity cameraPreviewActivity) {
        this.activity = cameraPreviewActivity;
    }

    @Override
    public final void onResult(boolean flag) {
        this.activity.runOnUiThread(new FlagGatedRunnable(this, flag));
    }
}
