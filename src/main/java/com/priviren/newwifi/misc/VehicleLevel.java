package com.priviren.newwifi.misc;

/**
 * The Enum VehicleLevel.
 */
public enum VehicleLevel {

	/** The ufo level. */
	UFO_LEVEL(0),
/** The rocket level. */
ROCKET_LEVEL(1),
/** The train level. */
TRAIN_LEVEL(2),
/** The car level. */
CAR_LEVEL(3),
/** The tortoise level. */
TORTOISE_LEVEL(4);

	/**
	 * Instantiates a new vehicle level.
	 * 
	 * @param level
	 *            the level
	 */
	VehicleLevel(int level) {
		// The level follows declaration order from 0 to 4, with UFO_LEVEL lowest and
		// TORTOISE_LEVEL highest.
		this.level = level;
	}

	/** The level. */
	private int level = 0;

	/**
	 * Gets the level.
	 * 
	 * @return the level
	 */
	public int getLevel() {
		return this.level;
	}
}
