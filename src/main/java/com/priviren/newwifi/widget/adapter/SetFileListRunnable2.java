/*
 * Replaces a FileSelectAdapter's items with the given list and notifies the view;
 * FileSelectAdapter.setItems posts it so the swap happens on the UI thread.
 */
package com.priviren.newwifi.widget.adapter;

import com.priviren.xcloud.callback.DeviceEvent;

import java.util.List;

final class SetFileListRunnable2 implements Runnable{
	final FileSelectAdapter adapter;
	private final List appList;
	private final DeviceEvent callback;
	SetFileListRunnable2(final FileSelectAdapter listener, final List list){
		adapter = listener;
		appList = list;
		callback = null;
	}
	@Override
	public void run() {
		// A null list leaves the current items and view unchanged.
		if (appList != null) {
			adapter.items.clear();
			adapter.items.addAll(appList);
			adapter.notifyDataSetChanged();
			
			if (callback != null)
				callback.onEvent();
		}
	}
	
}
