package com.priviren.xcloud.widget.expand;

/**
 * 垂直方向枚举.
 */
enum VerticalAlignment {
	
	/** 靠上. */
	TOP(0),
	
	/** 居中. */
	CENTER(1),
	
	/** 靠下. */
	BOTTOM(2);
	
	/** The value. */
	int value;

	/** Instantiates a new vertical alignment.
	 *
	 * @param i the i
	 */
	private VerticalAlignment(int i) {
		value = i;
	}

	/** From value.
	 *
	 * @param i the i
	 * @return the valign
	 */
	public static VerticalAlignment fromValue(int i) {
		VerticalAlignment aalign[] = values();
		int j = aalign.length;
		for (int k = 0; k < j; k++) {
			VerticalAlignment valign = aalign[k];
			if (valign.value == i)
				return valign;
		}

		// Any unknown value falls back to CENTER instead of failing.
		return CENTER;
	}
}
