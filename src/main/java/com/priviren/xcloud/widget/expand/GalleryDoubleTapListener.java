package com.priviren.xcloud.widget.expand;

import android.view.MotionEvent;

/**
 * 画廊双击监听.
 */
final class GalleryDoubleTapListener extends
		android.view.GestureDetector.SimpleOnGestureListener {
	
	/** The gallery. */
	final MyGallery gallery;

	/**
	 * Instantiates a new gallery double tap listener.
	 *
	 * @param mygallery the mygallery
	 */
	private GalleryDoubleTapListener(MyGallery mygallery) {
		gallery = mygallery;
	}

	/**
	 * Instantiates a new gallery double tap listener.
	 *
	 * @param mygallery the mygallery
	 * @param byte0 the byte0
	 */
	GalleryDoubleTapListener(MyGallery mygallery, byte byte0) {
		// The byte argument is ignored.
		this(mygallery);
	}

	/* (non-Javadoc)
	 * @see android.view.GestureDetector.SimpleOnGestureListener#onDoubleTap(android.view.MotionEvent)
	 */
	@Override
	public final boolean onDoubleTap(MotionEvent motionevent) {
		ImageViewTouchBase imageviewtouchbase = gallery.getCurrentView();
		if (imageviewtouchbase != null) {
			float f = imageviewtouchbase.getScale();
			// Above 2x or at max zoom it zooms back out to 1x. Otherwise it zooms in on the tap
			// point.
			if (f > 2.0F || f >= imageviewtouchbase.getMaxZoom())
				imageviewtouchbase.zoomBy(1.0F - f);
			else
				imageviewtouchbase.zoomToPoint(motionevent.getX(), motionevent
						.getY());
		}
		// Always consumes the double tap, even with no current view.
		return true;
	}
}
