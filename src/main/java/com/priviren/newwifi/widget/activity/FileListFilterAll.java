/*
 * Filter for the root listing that keeps every non-directory and drops any directory whose
 * absolute path is in the activity's remoteFileList.
 */
package com.priviren.newwifi.widget.activity;

import com.priviren.xcloud.callback.ItemFilter;
import com.priviren.xcloud.data.RemoteFile;

/**
 * 文件列表过滤全部
 */
final class FileListFilterAll implements ItemFilter {
	final FileListLoaderThread loaderThread;

	FileListFilterAll(FileListLoaderThread fileListLoaderThread) {
		this.loaderThread = fileListLoaderThread;
	}

	@Override
	public final boolean accept(RemoteFile file) {
		// With "/a/b" in remoteFileList, a directory at /a/b is rejected, while a plain file at
		// /a/b is kept.
		return (!file.isDirectory())
				|| (!loaderThread.activity.remoteFileList.contains(file.getAbsolutePath()));
	}
}
