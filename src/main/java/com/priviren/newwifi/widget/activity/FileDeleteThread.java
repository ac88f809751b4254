/*
 * Background thread that turns a list of local files into upload tasks and submits them to
 * TransferManager as one batch for the given context. Files whose getFile() is null are skipped.
 * If a device is connected over the internet, the cloud connection is refreshed and checked first.
 * Afterwards the caller's list is emptied and the activity's adapter, if set, is refreshed.
 */
package com.priviren.newwifi.widget.activity;

import android.content.Context;

import com.priviren.xcloud.correspondence.CloudConnectionHelper;
import com.priviren.xcloud.data.LocalFile;
import com.priviren.xcloud.data.NetworkType;
import com.priviren.xcloud.data.UploadTask;
import com.priviren.xcloud.transfer.TransferManager;

import java.util.ArrayList;
import java.util.List;

final class FileDeleteThread extends Thread {
	final LocalVideosActivity activity;
	private List<LocalFile> files;
	private Context context;
	/**
	 * cancel() sets this to false. It is read only once, at the start of run, so cancelling after
	 * that point has no effect.
	 */
	private boolean running = true;

	private FileDeleteThread(LocalVideosActivity activity, List<LocalFile> files,
                             Context context) {
		this.activity = activity;
		this.files = files;
		this.context = context;
	}

	// The trailing byte is ignored; it only selects this constructor.
	FileDeleteThread(LocalVideosActivity activity, List<LocalFile> files,
                     Context context, byte marker) {
		this(activity, files, context);
	}

	public final void cancel() {
		this.running = false;
	}

	@Override
	public final void run() {
		if (this.running) {
			// A null or empty list returns before any task is built or any list is cleared.
			if (this.files == null) {
				return;
			}

			if (this.files.isEmpty()) {
				return;
			}

			List<UploadTask> uploadTaskList = new ArrayList<>();

			for (LocalFile localFile : this.files) {
				if (localFile.getFile() != null) {
					String path = localFile.getFile().getAbsolutePath();
					UploadTask uploadTask = new UploadTask(path, (byte) 0);
					uploadTaskList.add(uploadTask);
				}
			}

			if (this.activity.appManager.isDeviceConnected()) {

				if (this.activity.appManager.getCurrentDevice().getNetworkType() == NetworkType.INTERNET) {
					CloudConnectionHelper.refreshConnection();
					CloudConnectionHelper.isSupported();
				}

			}
			TransferManager.addTasksBatch(uploadTaskList, this.context);
			// The field holds the caller's own list rather than a copy, so the caller sees it
			// empty after run.
			this.files.clear();
			uploadTaskList.clear();
			if (this.activity.adapter != null)
				this.activity.adapter.refresh();
		}
	}

}
