package com.priviren.newwifi.widget.activity;

import com.priviren.xcloud.correspondence.CloudConnectionHelper;
import com.priviren.xcloud.status.FileTransferResult;

/**
 * 重命名文件线程
 */
final class RenameFileThread extends Thread {
	final MyFileRenameActivity activity;

	RenameFileThread(MyFileRenameActivity activity) {
		this.activity = activity;
	}

	/**
	 * Renames fileName/originalName to fileName/currentName; e.g. fileName /a turns /a/x into
	 * /a/y. The result goes to the UI thread.
	 */
	@Override
	public final void run() {
		FileTransferResult result = CloudConnectionHelper
				.renameDirOrFile(activity.fileName + "/" + activity.originalName,
						activity.fileName + "/" + activity.currentName);
		activity.runOnUiThread(new RenameFileResultTask(this, result));
	}
}
