/*
 * Maps two axis readings to a rotation of 0, 90, 180 or 270. The first reading past a threshold of
 * 6 in either direction decides, and the horizontal axis is checked first. Example: hAxis 2 with
 * vAxis -8 gives 270, and both readings within ±6 give 0.
 */
package com.priviren.xcloud.image;

public final class Orientation {
	public static int computeRotation(int currentRotation, float vAxis,
			float hAxis) {
		int rotation = currentRotation;
		if (hAxis > 6f) {
			rotation = normalizeRotation(currentRotation,
					0);
		} else if (hAxis < -6f) {
			rotation = normalizeRotation(currentRotation,
					180);
		} else if (vAxis > 6f) {
			rotation = normalizeRotation(0,
					90);
		} else if (vAxis < -6f) {
			rotation = normalizeRotation(currentRotation,
					270);
		} else {
			rotation = 0;
		}
		return rotation;
	}

	/**
	 * Returns the expected value for 0, 90, 180 or 270 and 0 for anything else, so the current
	 * rotation never changes the outcome.
	 */
	private static int normalizeRotation(int currentRotation,
			int expectediRotation) {
		int rotation = currentRotation;
		if (currentRotation != expectediRotation) {
			switch (expectediRotation) {
			case 0:
				rotation = 0;
				break;
			case 90:
				rotation = 90;
				break;
			case 180:
				rotation = 180;
				break;
			case 270:
				rotation = 270;
				break;
			default:
				rotation = 0;
				break;
			}
		}
		return rotation;
	}

}
