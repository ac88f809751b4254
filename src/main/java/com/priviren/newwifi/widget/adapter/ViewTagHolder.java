/*
 * Tag object set on each StickyGridAdapter header view; it holds only its owning adapter.
 */
package com.priviren.newwifi.widget.adapter;

public final class ViewTagHolder {
	final StickyGridAdapter owner;

	protected ViewTagHolder(StickyGridAdapter adapter) {
		this.owner = adapter;
	}
}
