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
	 * Renames parentPath/oldName to parentPath/newName; e.g. parentPath /a turns /a/x into
	 * /a/y. The result goes to the UI thread.
	 */
	@Override
	public final void run() {
		FileTransferResult result = CloudConnectionHelper
				.renameDirOrFile(activity.parentPath + "/" + activity.oldName,
						activity.parentPath + "/" + activity.newName);
		activity.runOnUiThread(new RenameFileResultTask(this, result));
	}
}
