package com.priviren.newwifi.thirdparty.wheelview;

/**
 * Hears the item a wheel settles on.
 */
public interface OnWheelSelectListener {
	void onSelected(int index);
}
