/*
 * Requests the image for its stored position once a load step reports success, using the
 * activity's current item at that moment rather than when the callback was created.
 */
package com.priviren.newwifi.widget.activity;

import com.priviren.xcloud.correspondence.BooleanCallback;

/* 加载文件返回结果的回调 */
final class LoadImageCallback implements BooleanCallback {

	final RemoteFilePreviewActivity activity;
	private final int position;

	LoadImageCallback(RemoteFilePreviewActivity activity, int position) {
		this.activity = activity;
		this.position = position;
	}

	@Override
	public void onResult(boolean result) {
		// A false result does nothing, so no image is requested.
		if (result) {
			RemoteFilePreviewActivity.requestImage(activity,
					activity.currentItem, position);
		}
	}
}
