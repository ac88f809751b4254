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
	
	/**
	 * The preview file is on the phone but was not decoded: it is opened as a downloaded file, and
	 * the pending item is cleared after that on the UI thread.
	 */
	@Override
	public void onLoadFailed(String path, String localPath) {
		if (activity.isFinishing()) {
			return;
		}
		// Results for any path other than the pending item are dropped.
		if (!activity.pendingItem.getName().equals(path)) {
			return;
		}
		
		activity.runOnUiThread(new PreviewDownloadTask(this, localPath));
	}
}
