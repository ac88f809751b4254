/*
 * Posted by FileListAdapter3 so notifyDataSetChanged runs through the adapter's Handler.
 */
package com.priviren.newwifi.widget.adapter;

final class ListNotifyTask implements Runnable {
	final FileListAdapter3 owner;

	ListNotifyTask(FileListAdapter3 adapter) {
		this.owner = adapter;
	}

	public final void run() {
		this.owner.notifyDataSetChanged();
	}
}
