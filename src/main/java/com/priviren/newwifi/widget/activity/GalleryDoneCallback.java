/*
 * Handles a device event for the gallery. If the gallery exists, it first marks the activity for
 * recycling and then flags the gallery image as ready; a null gallery skips both steps.
 */
package com.priviren.newwifi.widget.activity;

import com.priviren.xcloud.callback.DeviceEvent;

final class GalleryDoneCallback implements DeviceEvent
{
    final ImageGalleryBitmapCallback activity;

	GalleryDoneCallback(ImageGalleryBitmapCallback activity)
	{
		this.activity = activity;
	}
	
	@Override
    public final void onEvent()
    {
		if (activity.activity.gallery != null) {
			activity.activity.markShouldRecycle();
			activity.activity.gallery.setImageReady(true);
		}
    }
}
