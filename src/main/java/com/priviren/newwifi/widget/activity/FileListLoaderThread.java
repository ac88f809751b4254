/*
 * Background thread that loads one remote folder for MyFileMoveNewActivity and publishes the
 * result into the activity's currentFolder and fileAdapter. It first makes sure the loading dialog
 * is up. It then takes the root branch for the "$DEFAULT$" path and the subfolder branch
 * otherwise; each branch toggles the up buttons through a UI task, lists the folder with its own
 * filter and sorts the result. Clearing running through stopLoading only suppresses publishing,
 * because FinishFileListLoadTask is posted in every case to report a failure and close the dialog.
 */
package com.priviren.newwifi.widget.activity;

import com.priviren.xcloud.correspondence.CloudConnectionHelper;
import com.priviren.xcloud.data.RemoteFile;
import com.priviren.xcloud.d.response.FileCountResponse;
import com.priviren.xcloud.status.BrowseCategory;

import java.net.ConnectException;
import java.util.ArrayList;
import java.util.List;

/**
 * 文件列表装载线程
 */
final class FileListLoaderThread extends Thread {
	RemoteFile targetFile;
	private volatile boolean running = true;
	final MyFileMoveNewActivity activity;

	public FileListLoaderThread(MyFileMoveNewActivity activity,
			RemoteFile targetFile) {
		this.activity = activity;
		this.targetFile = targetFile;
	}

	public final void stopLoading() {
		running = false;
	}

	public final void run() {
		// The dialog is posted only when none exists or the existing one is not showing, so
		// repeated loads do not stack dialogs.
		if (activity.copyLoadingDialog == null)
			activity.runOnUiThread(new ShowLoadingDialogTask(this));
		else if (!activity.copyLoadingDialog.isShowing()) {
			activity.runOnUiThread(new ShowLoadingDialogTask(this));
		}

		boolean success = true;
		List<RemoteFile> files = null;
		if ("$DEFAULT$".equals(targetFile.getAbsolutePath())) {
			activity.runOnUiThread(new HideFileListTask(this));
			files = new ArrayList<RemoteFile>();
			try {
				FileCountResponse countResponse = CloudConnectionHelper
						.getDefaultFileListsCount(BrowseCategory.TYPE_ALL);
				// The root folder is listed only after the count request succeeds. A failed count,
				// or a ConnectException from either call, leaves files as the empty list and marks
				// the load as failed.
				if (countResponse.isSuccess()) {
					countResponse.getFileCount();
					files = CloudConnectionHelper.listDirectory(targetFile,  new FileListFilterAll(this));
				} else {
					success = false;
				}
			} catch (ConnectException e) {
				e.printStackTrace();
				success = false;
			}
			activity.sortFiles(files);

			if (running && success) {
				List tempFiles = new ArrayList();
				tempFiles.addAll(files);
				activity.currentFolder = targetFile;
				activity.currentFolder.setChildList(files);
				activity.fileAdapter.setItems(files, new ScrollToTopAfterLoadTask(this));
			}
		}else{
			activity.runOnUiThread(new ShowFileListTask(this));
			try
			{
				files = CloudConnectionHelper.listDirectory(targetFile, new FileListFilterOthers(this));
				
			} catch (ConnectException e) {
				e.printStackTrace();
				success = false;
			} 

			activity.sortFiles(files);

			List tempFiles = new ArrayList();
			if (files != null) {
				tempFiles.addAll(files);
			}
			if (running && success) {
				// The parent is linked only when the path differs, which keeps a reload of the
				// current folder from becoming its own parent.
				if (!targetFile.getAbsolutePath().equals(activity.currentFolder.getAbsolutePath()))
				{
					targetFile.setParent(activity.currentFolder);
				}
			    activity.currentFolder = targetFile;
			    activity.currentFolder.setChildList(files);
				activity.fileAdapter.setItems(files, new ScrollToTopAfterOtherLoadTask(this));
			}
		}

		activity.runOnUiThread(new FinishFileListLoadTask(this, success));
	}
}
