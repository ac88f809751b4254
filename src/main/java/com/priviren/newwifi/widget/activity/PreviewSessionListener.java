/*
 * When the preview display step signals its event, calls allowReleaseAdapter on the activity and
 * turns gallery scrolling back on; nothing happens if the gallery has not been created.
 */
package com.priviren.newwifi.widget.activity;

import com.priviren.xcloud.callback.DeviceEvent;

/* 预览会话状态的监听器 */
final class PreviewSessionListener implements DeviceEvent {
	
	final PreviewSession owner;
	
	PreviewSessionListener(PreviewSession owner) {
		this.owner = owner;
	}
	
	@Override
	public void onEvent() {
		if (owner.activity.gallery != null) {
			RemoteFilePreviewActivity.allowReleaseAdapter(owner.activity);
			owner.activity.gallery.setScrollEnabled(true);
		}
	}
}
