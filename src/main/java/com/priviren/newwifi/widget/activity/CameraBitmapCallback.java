/*
 * Receives the result of a camera bitmap load for CameraPreviewActivity. A null bitmap only shows
 * a short connection-error toast. A non-null one is kept on the activity and, when the preview
 * view exists, drawn as that view's background.
 */
package com.priviren.newwifi.widget.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.Toast;

import com.priviren.newwifi.R;
import com.priviren.xcloud.image.BitmapCallback;
import com.priviren.xcloud.image.BitmapUtils;
import com.priviren.xcloud.widget.expand.ToastUtils;

final class CameraBitmapCallback implements BitmapCallback {
	final CameraPreviewActivity activity;

	CameraBitmapCallback(CameraPreviewActivity cameraPreviewActivity) {
		this.activity = cameraPreviewActivity;
	}

	@Override
	public final void onBitmapLoaded(Bitmap bitmap) {
		if (bitmap == null) {
			ToastUtils.showResource(R.string.tip_video_connect_error,
					Toast.LENGTH_SHORT);
		} else {
			// Stored even when previewImage is null, so the activity still holds the latest
			// bitmap.
			activity.bitmap = bitmap;

			if (activity.previewImage != null) {
				Drawable drawable = BitmapUtils.toDrawable(bitmap);
				activity.previewImage.setBackgroundDrawable(drawable);
			}
		}
	}
}
