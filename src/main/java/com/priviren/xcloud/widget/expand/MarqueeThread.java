package com.priviren.xcloud.widget.expand;

/**
 * 执行绘图的线程，重新绘制控件
 */
final class MarqueeThread extends Thread {
	
	/** The marquee view. */
	final CircleMarqueeView marqueeView;

	/**
	 * Instantiates a new marquee thread.
	 *
	 * @param marqueeview the marqueeview
	 */
	MarqueeThread(CircleMarqueeView marqueeview) {
		marqueeView = marqueeview;
	}

	/* (non-Javadoc)
	 * @see java.lang.Thread#run()
	 */
	@Override
	public final void run() {
		// Only clearing running, or a missing bitmap, ends the loop. Interrupts are swallowed.
		while (marqueeView.running && marqueeView.bitmap != null) {
			marqueeView.offsetX += marqueeView.direction;
			// The offset wraps to 0 at the bitmap width.
			if (marqueeView.offsetX >= marqueeView.bitmap.getWidth()) {
				marqueeView.offsetX = 0.0F;
				marqueeView.tiled = false;
			}

			// tiled turns true once offsetX plus the view width reaches the bitmap's end.
			if (marqueeView.offsetX >= marqueeView.bitmap.getWidth()
					- marqueeView.getWidth())
				marqueeView.tiled = true;

			marqueeView.postInvalidate();
			try {
				Thread.sleep(marqueeView.scrollSpeed);
			} catch (InterruptedException interruptedexception) {
			}
		}
	}
}
