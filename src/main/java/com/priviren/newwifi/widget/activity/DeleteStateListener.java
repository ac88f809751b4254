/*
 * On a successful delete, drops the selected file from the preview list, keeps the selection
 * inside the shortened list, refreshes the gallery and reselects, then marks the activity as
 * changed.
 */
package com.priviren.newwifi.widget.activity;

import com.priviren.xcloud.callback.StateListener;

/* 删除状态信息类 */
final class DeleteStateListener implements StateListener {
	
	final RemoteFilePreviewActivity activity;
	
	DeleteStateListener(RemoteFilePreviewActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onStateChanged(boolean state) {
		if (state) {			
			activity.fileList.remove(activity.selectedPosition);
			// If the last item was removed the index points past the end: with 3 items and
			// position 2, the list shrinks to 2 and the position moves to 1.
			if (activity.fileList.size() - 1 < activity.selectedPosition) {
				activity.selectedPosition--;
			}
			
			if (activity.adapter != null) {
				activity.adapter.setItems(activity.fileList);
				activity.gallery.setSelection(activity.selectedPosition);
				activity.onItemSelected(null, null, activity.selectedPosition, 0);
			}
			
			RemoteFilePreviewActivity.markChanged(activity);
		}
	}
}
