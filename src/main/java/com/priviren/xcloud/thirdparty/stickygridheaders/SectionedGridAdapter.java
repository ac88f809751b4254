package com.priviren.xcloud.thirdparty.stickygridheaders;

import android.view.View;
import android.view.ViewGroup;

/**
 * A grid adapter whose items come in sections, one after the other: the grid starts each
 * section on a new row and shows the section's key and title in a header at its left.
 */
public interface SectionedGridAdapter {
	/** How many items the section has. */
	int getHeaderId(int section);

	/** The view behind a section's header (the grid writes key and title on it). */
	View getHeaderView(View convertView, ViewGroup parent);

	int getSectionCount();

	/** The header's large text, e.g. the month. */
	String getSectionKey(int section);

	/** The header's small text, e.g. the year. */
	String getSectionTitle(int section);
}
