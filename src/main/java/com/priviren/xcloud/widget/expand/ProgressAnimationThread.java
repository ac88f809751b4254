package com.priviren.xcloud.widget.expand;

import com.priviren.xcloud.callback.DeviceEvent;

/**
 * 描 述： 动画进度线程
 */
final class ProgressAnimationThread extends Thread {
	
	/** The progress bar. */
	final CircleProgressBar progressBar;
	
	/** The from. */
	private final int from;
	
	/** The to. */
	private final int to;
	
	/** The listener. */
	private final DeviceEvent listener;

	/**
	 * Instantiates a new progress animation thread.
	 *
	 * @param circleprogressbar the circleprogressbar
	 * @param i the i
	 * @param j the j
	 * @param devicelistener the devicelistener
	 */
	ProgressAnimationThread(CircleProgressBar circleprogressbar, int i, int j,
			DeviceEvent devicelistener) {
		progressBar = circleprogressbar;
		from = i;
		to = j;
		listener = devicelistener;
	}

	/* (non-Javadoc)
	 * @see java.lang.Thread#run()
	 */
	@Override
	public final void run() {
		// Steps are 20 ms, and a leftover part counts as one more step. Example: duration 250
		// gives 13 steps, so going from 0 to 65 moves 5 per step.
		int i = to - from;
		int j = 20;
		// 循环的次数
		int k = progressBar.duration / j;
		boolean flag;
		if (progressBar.duration % j == 0)
			flag = false;
		else
			flag = true;

		float f = (float) i / ((flag ? 1 : 0) + k);
		if (f == 0.0F)
			f = 1 * (i == 0 ? 1 : i / Math.abs(i));
		progressBar.animFromProgress = from;
		int i1 = progressBar.duration;
		float f1 = Math.abs(i);
		try {
			do {
				if (i1 >= j) {
					Thread.sleep(j);
					i1 -= j;
				} else {
					Thread.sleep(i1);
					i1 = 0;
				}
				// The last step adds only the remaining distance, so the value ends exactly at to.
				if (f1 < Math.abs(f)) {
					progressBar.animFromProgress = Math.abs(f) / f * f1
							+ progressBar.animFromProgress;
					break;
				}
				progressBar.animFromProgress = f + progressBar.animFromProgress;
				f1 -= Math.abs(f);
				progressBar.postInvalidate();
			} while (true);
		} catch (InterruptedException interruptedexception) {
			// On interrupt the bar is redrawn at its current value, and completion still runs.
			progressBar.postInvalidate();
		}
		// onComplete runs before stopAnimation, also after an interrupt.
		if (listener != null)
			listener.onEvent();
		progressBar.stopAnimation();
	}
}
