/*
 * Listing filter used by LoadAppListThread that accepts every remote file whose isHidden is false.
 */
package com.priviren.newwifi.widget.filebrowser;

import com.priviren.xcloud.callback.ItemFilter;
import com.priviren.xcloud.data.RemoteFile;

final class NotHiddenFilter implements ItemFilter {
	final LoadAppListThread parent;

	NotHiddenFilter(LoadAppListThread parent) {
		this.parent = parent;
	}

	@Override
	public final boolean accept(RemoteFile file) {
		return !file.isHidden();
	}
}
