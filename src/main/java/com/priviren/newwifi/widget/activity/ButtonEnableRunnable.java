/*
 * Enables the delete, rename, backup and move buttons when the activity's loaded flag is true and
 * disables all four otherwise; it touches views, so it must run on the UI thread.
 */
package com.priviren.newwifi.widget.activity;

/* 按加载状态启用或禁用操作按钮 */
final class ButtonEnableRunnable implements Runnable {
	
	final RemoteFilePreviewActivity activity;
	
	ButtonEnableRunnable(RemoteFilePreviewActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		activity.deleteButton.setEnabled(activity.loaded);
		activity.renameButton.setEnabled(activity.loaded);
		activity.backupButton.setEnabled(activity.loaded);
		activity.moveButton.setEnabled(activity.loaded);
		
	}
}
