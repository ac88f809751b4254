package com.priviren.xcloud.widget.expand;

import android.view.MotionEvent;

/**
 * 双击滚动监听.
 */
final class DoubleTapScrollListener extends
		android.view.GestureDetector.SimpleOnGestureListener {

	/** The view. */
	final ImageTouchView view;

	/**
	 * Instantiates a new double tap scroll listener.
	 * 
	 * @param imagetouchview
	 *            the imagetouchview
	 */
	DoubleTapScrollListener(ImageTouchView imagetouchview) {
		view = imagetouchview;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * android.view.GestureDetector.SimpleOnGestureListener#onDoubleTap(android
	 * .view.MotionEvent)
	 */
	@Override
	public final boolean onDoubleTap(MotionEvent motionevent) {
		float scale = view.getScale();
		// Above 2x the zoom resets. Otherwise it zooms in on the tapped point.
		if (scale > 2.0F)
			view.resetZoom();
		else
			view.zoomToPoint(motionevent.getX(), motionevent.getY());
		// Returns false, leaving the double tap unconsumed, unlike the other handlers here.
		return false;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * android.view.GestureDetector.SimpleOnGestureListener#onScroll(android
	 * .view.MotionEvent, android.view.MotionEvent, float, float)
	 */
	@Override
	public final boolean onScroll(MotionEvent motionevent,
			MotionEvent motionevent1, float f, float f1) {
		// Scroll distances are previous minus current position, so negating them moves the image
		// with the finger.
		view.scrollBy(-f, -f1);
		return true;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * android.view.GestureDetector.SimpleOnGestureListener#onSingleTapUp(android
	 * .view.MotionEvent)
	 */
	@Override
	public final boolean onSingleTapUp(MotionEvent motionevent) {
		// Single taps are consumed.
		return true;
	}
}
