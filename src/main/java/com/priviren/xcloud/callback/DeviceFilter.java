package com.priviren.xcloud.callback;

import com.priviren.xcloud.data.Device;

/**
 * Same contract as ItemFilter, applied to Device objects.
 */
public interface DeviceFilter {
	/**
	 * A {@code Device} filter.
	 *
	 * @param item The device to test.
	 * @return {@code true} if it matches the filter, otherwise {@code false}.
	 */
	boolean accept(Device item);
}
