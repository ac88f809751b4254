/*
 * Disables the file browser's select-all text each time the device event fires. It neither checks
 * any state nor enables the text again.
 */
package com.priviren.newwifi.widget.activity;

import com.priviren.xcloud.callback.DeviceEvent;

final class FileBrowseDisableRunnable implements DeviceEvent
{
    final LocalFileBrowseActivity activity;
    
	FileBrowseDisableRunnable(LocalFileBrowseActivity activity) 
	{
		this.activity = activity;
	}
	
	@Override
	public final void onEvent() 
	{
		this.activity.selectAllText.setEnabled(false);
	}
}
