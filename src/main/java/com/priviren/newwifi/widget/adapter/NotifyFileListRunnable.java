/*
 * Tells a FileSelectAdapter its data changed; toggleItem posts it after flipping a folder's check
 * state.
 */
package com.priviren.newwifi.widget.adapter;

final class NotifyFileListRunnable implements Runnable{
	final FileSelectAdapter adapter;

	NotifyFileListRunnable(final FileSelectAdapter listener) {
		adapter = listener;
	}

	@Override
	public void run() {
		adapter.notifyDataSetChanged();
	}
	
}
