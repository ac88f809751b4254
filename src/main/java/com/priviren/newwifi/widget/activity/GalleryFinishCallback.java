/*
 * Passed to verifyItemFile by GalleryProgressFinish. When the event fires, it flags the gallery
 * image as ready if the gallery still exists, reaching the activity through two enclosing objects.
 */
package com.priviren.newwifi.widget.activity;

import com.priviren.xcloud.callback.DeviceEvent;

final class GalleryFinishCallback implements DeviceEvent
{
    final GalleryProgressFinish activity;
    
    GalleryFinishCallback(GalleryProgressFinish activity)
    {
    	this.activity = activity;
    }
    
    @Override
    public final void onEvent()
    {
		if (activity.activity.activity.gallery != null) {
			activity.activity.activity.gallery.setImageReady(true);
		}
    }
}
