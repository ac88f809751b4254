/*
 * Worker thread that takes the gallery's selected item and submits its file to TransferManager as
 * an UploadTask. An empty path, or a file that does not exist, posts a toast to the UI thread and
 * stops before anything is submitted.
 */
package com.priviren.newwifi.widget.activity;

import android.text.TextUtils;

import com.priviren.xcloud.correspondence.CloudConnectionHelper;
import com.priviren.xcloud.data.NetworkType;
import com.priviren.xcloud.data.ThumbnailCache;
import com.priviren.xcloud.data.UploadTask;
import com.priviren.xcloud.transfer.TransferManager;

import java.io.File;

final class ImageGalleryOpenThread extends Thread {
	final ImageGalleryActivity activity;

	ImageGalleryOpenThread(ImageGalleryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		ThumbnailCache item = (ThumbnailCache) activity.adapter.getItem(activity.selectedIndex);
		if (TextUtils.isEmpty(item.getPath())) {
			activity.runOnUiThread(new ImageGalleryMissingPathToast(this));
			return;
		}

		File file = new File(item.getPath());
		if (!file.exists()) {
			activity.runOnUiThread(new ImageGalleryMissingFileToast(this));
			return;
		}

		String path = file.getAbsolutePath();
		// The task carries the absolute path, so a relative item path is first resolved against
		// the process's working directory.
		UploadTask task = new UploadTask(path, (byte) 0);

		if (activity.appManager.isDeviceConnected() && activity.appManager.getCurrentDevice().getConnectionType() == NetworkType.INTERNET) {
			activity.appManager.getCurrentActivity();
			CloudConnectionHelper.isSupported();

			TransferManager.submitTask(task, activity, true, false, false);
		} else {
			TransferManager.submitTask(task, activity, true, false, false);
		}
	}
}
