/*
 * Filter for subfolder listings that keeps every non-directory and drops any directory whose
 * absolute path is in the activity's remoteFileList.
 */
package com.priviren.newwifi.widget.activity;

import com.priviren.xcloud.callback.ItemFilter;
import com.priviren.xcloud.data.RemoteFile;

/**
 * 文件列表过滤其它
 */
final class FileListFilterOthers implements ItemFilter {
	final FileListLoaderThread loaderThread;

	FileListFilterOthers(FileListLoaderThread fileListLoaderThread) {
		this.loaderThread = fileListLoaderThread;
	}

	@Override
	public final boolean accept(RemoteFile file) {
		// Only a directory whose path is listed fails both tests; for example, directory /a/b is
		// rejected when "/a/b" is in the list.
		if ((!file.isDirectory())
				|| (!loaderThread.activity.remoteFileList.contains(file.getAbsolutePath()))) {
			return true;
		}
		return false;
	}
}
