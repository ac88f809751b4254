package com.priviren.xcloud.widget.expand;

/**
 * The Class ScrollAnimation.
 */
final class ScrollAnimation implements Runnable {
	
	/** The view. */
	final ImageViewTouchBase view;
	
	/** The duration. */
	private final float duration;
	
	/** The start time. */
	private final long startTime;
	
	/** The speed. */
	private final float speed;

	/**
	 * Instantiates a new scroll animation.
	 *
	 * @param imageviewtouchbase the imageviewtouchbase
	 * @param i the i
	 * @param f the f
	 */
	ScrollAnimation(ImageViewTouchBase imageviewtouchbase, long i, float f) {
		view = imageviewtouchbase;
		duration = 200.0F;
		startTime = i;
		speed = f;
	}

	/* (non-Javadoc)
	 * @see java.lang.Runnable#run()
	 */
	public final void run() {
		long l = System.currentTimeMillis();
		// Elapsed time is capped at 200 ms, and each run scrolls only the step since the last run.
		// The total is therefore 200 × speed: speed 0.5 scrolls 100 px. lastAnimValue must start
		// at 0.
		float f1 = Math.min(duration, l - startTime);
		view.scrollBy(0.0F, f1 * speed - view.lastAnimValue);
		view.lastAnimValue = f1 * speed;
		// Reposts itself until 200 ms have passed.
		if (f1 < duration)
			view.handler.post(this);
	}
}
