package com.priviren.newwifi.widget.activity;

import android.graphics.Bitmap;
import com.priviren.xcloud.image.PreviewCallback;

/* 文件预览会话方法 */
final class PreviewSession implements PreviewCallback {
	
	final RemoteFilePreviewActivity activity;
	
	PreviewSession(RemoteFilePreviewActivity activity) {
		this.activity = activity;
	}
	
	/**
	 * Results arriving after the activity starts finishing are ignored.
	 */
	@Override
	public void onBitmapReady(Bitmap bitmap) {
		if (activity.isFinishing()) {
			return;
		}
		
		activity.loaded = true;
		activity.updateView();
		
		RemoteFilePreviewActivity.showBitmap(activity,
				activity.pendingItem, activity.pendingPosition, bitmap,
				new PreviewSessionListener(this));
	}
	
	@Override
	public void onLoadFailed(String path, String errorMessage) {
		if (activity.isFinishing()) {
			return;
		}
		// Failures for any path other than the pending item are dropped, so only the current
		// preview shows an error.
		if (!activity.pendingItem.getPath().equals(path)) {
			return;
		}
		
		RemoteFilePreviewActivity.clearPending(activity);
		activity.runOnUiThread(new PreviewDownloadTask(this, errorMessage));
	}
}
