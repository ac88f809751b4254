package com.priviren.newwifi.thirdparty.wheelview;

import java.util.Locale;

/**
 * The numbers 0 to max as wheel items, each written with the format (e.g. "%02d").
 */
public class NumericWheelAdapter {
	private final int max;
	private final String format;

	public NumericWheelAdapter(int max, String format) {
		this.max = max;
		this.format = format;
	}

	public int getItemsCount() {
		return max + 1;
	}

	/** The item's text, or null outside 0 to max. */
	public String getItem(int index) {
		if (index < 0 || index > max) {
			return null;
		}
		return format == null ? Integer.toString(index) : String.format(Locale.US, format, index);
	}
}
