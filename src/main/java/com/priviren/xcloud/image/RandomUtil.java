/*
 * Numeric helpers for an inclusive random integer and a per-second rate.
 */
package com.priviren.xcloud.image;

import java.util.Random;

public final class RandomUtil {
	public static Random random = new Random(System.nanoTime());

	public final static int randomInt(int from, int to) {
		// randomInt(3, 5) returns 3, 4 or 5.
		return from + random.nextInt(to - from + 1);
	}

	public static long transferSpeed(long prevTimeCount, long curTime, long prevTime) {

		long speed;
		// prevTime is in milliseconds; zero gives 0.
		float time = prevTime / 1000F;
		if (time != 0)
			speed = (long) ((curTime - prevTimeCount) / time);
		else
			speed = 0;
		return speed;
	}
}
