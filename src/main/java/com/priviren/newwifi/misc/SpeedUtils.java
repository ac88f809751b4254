/*
 * Turns a speed into display values: getSpeedLevel maps it onto a piecewise linear scale, and
 * getSpeedPercent picks one of four fixed percent strings by band. Both divide the input by 1024
 * first, so band limits are in those units.
 */
package com.priviren.newwifi.misc;

/**
 * The Class SpeedUtils.
 */
public final class SpeedUtils {

	/**
	 * Gets the speed level by speed.
	 *
	 * @param speed
	 *            the speed
	 * @return the speed level
	 */
	public static int getSpeedLevel(long speed) {

		int result = 0;
		// Each band up to 10240 adds 30 points; e.g. speed 20480 gives rate 20, so (20 - 7) / 25 *
		// 30 = 15.6, truncated to 15, plus 30 is 45. Zero or negative speed matches no band and
		// stays 0.
		float rate = speed / 1024f;

		if (rate > 0 && rate <= 7) {
			result = (int) ((rate - 0f) / 7f * 30f);
		} else if (rate > 7 && rate <= 32) {
			result = (int) ((rate - 7) / 25f * 30f) + 30;
		} else if (rate > 32 && rate <= 64) {
			result = (int) ((rate - 32) / 32f * 30f) + 60;
		} else if (rate > 64 && rate <= 128) {
			result = (int) ((rate - 64) / 64f * 30f) + 90;
		} else if (rate > 128 && rate <= 256) {
			result = (int) ((rate - 128) / 128f * 30f) + 120;
		} else if (rate > 256 && rate <= 512) {
			result = (int) ((rate - 256) / 256f * 30f) + 150;
		} else if (rate > 512 && rate <= 1024) {
			result = (int) ((rate - 512) / 512f * 30f) + 180;
		} else if (rate > 1024 && rate <= 2048) {
			result = (int) ((rate - 1024) / 1024f * 30f) + 210;
		} else if (rate > 2048 && rate <= 5120) {
			result = (int) ((rate - 2048) / 3072f * 30f) + 240;
		} else if (rate > 5120 && rate <= 10240) {
			result = (int) ((rate - 5120) / 5120f * 30f) + 270;
		} else if (rate > 10240 && rate <= 512000) {
			// This last band spans 50 points, reaching 350 at exactly 512000; anything above it
			// gets 354.
			result = (int) ((rate - 10240) / 501760f * 50f) + 300;
		} else if (rate > 512000) {
			result = 354;
		}
		
		return result;
	}

	
	/**
	 * Gets the speed percent by speed.
	 *
	 * @param speed
	 *            the speed
	 * @return the speed percent
	 */
	public static String getSpeedPercent(long speed) {

		String result = "18.3%";
		float rate = speed / 1024f;
		// E.g. speed 3145728 gives rate 3072, which falls in the second band and returns 21.2%.
		if (rate <= 2048f) {
			result = "4.5%";
		} else if (rate > 2048f && rate <= 4096f) {
			result = "21.2%";
		} else if (rate > 4096f && rate <= 8192f) {
			result = "56%";
		} else {
			result = "18.3%";
		}
		return result;
	}

}
