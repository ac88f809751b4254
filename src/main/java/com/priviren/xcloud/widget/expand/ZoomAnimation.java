package com.priviren.xcloud.widget.expand;

/**
 * 缩放动画.
 */
final class ZoomAnimation implements Runnable {
	
	/** The view. */
	final ImageViewTouchBase view;
	
	/** The duration. */
	private final float duration;
	
	/** The start time. */
	private final long startTime;
	
	/** The speed. */
	private final float speed;

	/**
	 * Instantiates a new zoom animation.
	 *
	 * @param imageviewtouchbase the imageviewtouchbase
	 * @param i the i
	 */
	ZoomAnimation(ImageViewTouchBase imageviewtouchbase, long i) {
		view = imageviewtouchbase;
		duration = 200F;
		startTime = i;
		speed = 0.005F;
	}

	/* (non-Javadoc)
	 * @see java.lang.Runnable#run()
	 */
	public final void run() {
		long l = System.currentTimeMillis();
		// With time capped at 200 ms and 0.005 per ms, the zoomBy steps add up to 1.0.
		// lastAnimValue must start at 0.
		float f = Math.min(duration, l - startTime);
		view.zoomBy(f * speed - view.lastAnimValue);
		view.lastAnimValue = f * speed;
		// Reposts itself until 200 ms have passed.
		if (f < duration)
			view.handler.post(this);
	}
}
