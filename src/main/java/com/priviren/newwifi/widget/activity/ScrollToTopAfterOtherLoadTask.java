/*
 * Callback that the subfolder branch of FileListLoaderThread hands to fileAdapter.setItems;
 * onEvent selects row 0 so the new list starts at the top.
 */
package com.priviren.newwifi.widget.activity;

import com.priviren.xcloud.callback.DeviceEvent;

/**
 * 加载后顶部滚动任务
 */
final class ScrollToTopAfterOtherLoadTask implements DeviceEvent {
	final FileListLoaderThread loaderThread;

	ScrollToTopAfterOtherLoadTask(FileListLoaderThread fileListLoaderThread) {
		this.loaderThread = fileListLoaderThread;
	}

	@Override
	public final void onEvent() {
		loaderThread.activity.fileList.setSelection(0);
	}
}
