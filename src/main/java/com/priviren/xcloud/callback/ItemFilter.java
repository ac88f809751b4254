package com.priviren.xcloud.callback;

import com.priviren.xcloud.data.RemoteFile;

/**
 * Single-method test used to select RemoteFile items.
 */
public interface ItemFilter {
	/**
	 * A {@code RemoteFile} filter.
	 *
	 * @param item The item to test.
	 * @return {@code true} if it matches the filter, otherwise {@code false}.
	 */
	boolean accept(RemoteFile item);
}
