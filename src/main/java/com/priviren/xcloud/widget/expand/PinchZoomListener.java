/*
 * Pinch-zooms the gallery's current image. A touch-down records the image's scale, and two-finger
 * moves scale that starting value by the ratio of the current finger distance to the first one
 * measured. It returns true only when a zoom was applied.
 */
package com.priviren.xcloud.widget.expand;

import android.view.MotionEvent;
import android.view.View;

/**
 * 捏缩放监听.
 */
final class PinchZoomListener implements View.OnTouchListener {
	
	/** The gallery. */
	final MyGallery gallery;
	
	/** The start distance. */
	float startDistance;
	
	/** The start scale. */
	float startScale;

	/**
	 * Instantiates a new pinch zoom listener.
	 *
	 * @param mygallery the mygallery
	 */
	PinchZoomListener(MyGallery mygallery) {
		gallery = mygallery;
	}

	/* (non-Javadoc)
	 * @see android.view.View.OnTouchListener#onTouch(android.view.View, android.view.MotionEvent)
	 */
	public final boolean onTouch(View view, MotionEvent motionevent) {
		ImageViewTouchBase imageviewtouchbase = gallery.getCurrentView();
		if (imageviewtouchbase != null) {
			if (motionevent.getAction() == 0) {
				startDistance = 0.0F;
				startScale = imageviewtouchbase.getScale();
			}
			if (motionevent.getAction() == 2
					&& motionevent.getPointerCount() == 2) {
				float f1 = motionevent.getX(0) - motionevent.getX(1);
				float f2 = motionevent.getY(0) - motionevent.getY(1);
				float f3 = (float) Math.sqrt(f1 * f1 + f2 * f2);
				// The first two-finger move only stores the distance; later moves compare against
				// it, e.g. 100px grown to 150px from scale 1.0 zooms to 1.5.
				if (startDistance != 0.0F) {
					float f4 = f3 / startDistance;
					f4 *= startScale;
					// f1 plus the second pointer's coordinate equals the first pointer's position,
					// which becomes the zoom centre.
					imageviewtouchbase.zoomTo(f4, f1 + motionevent.getX(1), f2
							+ motionevent.getY(1));
					return true;
				}
				startDistance = f3;
			}
		}
		return false;
	}
}
