/*
 * Worker thread that lists the fragment's current remote directory without hidden files and shows
 * the result in RemoteFileFragment. A loading message disables the toolbar toggles at the start,
 * and the finally block posts a message that re-enables them, so the controls come back after a
 * filled, empty or failed listing. View changes go through the adapter's replaceItems callbacks or
 * through runOnUiThread.
 */
package com.priviren.newwifi.widget.filebrowser;

import android.app.Activity;

import com.priviren.newwifi.R;
import com.priviren.xcloud.correspondence.CloudConnectionHelper;

import java.net.ConnectException;
import java.util.ArrayList;
import java.util.List;

final class LoadAppListThread extends Thread {
	final RemoteFileFragment fragment;

	LoadAppListThread(RemoteFileFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public final void run() {
		try {
			// The message is shown only when the overlay is not already visible, so a running load
			// is not announced twice.
			if(fragment.overlayView != null && !fragment.overlayView.isShown() && fragment.isAttached()) {
				RemoteFileFragment.showMessageText(fragment, fragment.getString(R.string.loading_plugin_list), new DisableControlsCallback(this));
			}

			List dirList = CloudConnectionHelper.listDirectory(fragment.currentDirectory, new NotHiddenFilter(this));
			RemoteFileFragment.sortFileList(fragment, dirList);
			if (dirList != null && !dirList.isEmpty()) {
				List items = new ArrayList();
				items.addAll(dirList);
				fragment.currentDirectory.setChildList(dirList);
				fragment.currentFiles = dirList;
				// The "$DEFAULT$" path gets the folder and file count callback; every other folder
				// gets ShowListStateCallback.
				if ("$DEFAULT$".equals(fragment.currentDirectory.getAbsolutePath())) {
					fragment.fileAdapter.replaceItems(items, new UpdateSelectionCountCallback(this));
				} else {
					fragment.fileAdapter.replaceItems(items, new ShowListStateCallback(this));
				}
			} else if ("$DEFAULT$".equals(fragment.currentDirectory.getAbsolutePath())) {
				runOnUiThreadIfAttached(new ShowContentRunnable(this));
			} else {
				runOnUiThreadIfAttached(new ShowNoFilesRunnable(this));
			}
		} catch (ConnectException ex) {
			ex.printStackTrace();
			runOnUiThreadIfAttached(new ShowStatusRunnable(this));
		} finally {
			if(fragment.overlayView != null && fragment.isAttached()) {
				RemoteFileFragment.postMessage(fragment,
 new EnableControlsCallback(this));
			}
		}
	}

	/**
	 * getActivity returns null once the fragment is detached, and then the runnable is not posted.
	 */
	private void runOnUiThreadIfAttached(Runnable runnable) {
		Activity activity = fragment.getActivity();
		if (activity != null) {
			activity.runOnUiThread(runnable);
		}
	}
}
