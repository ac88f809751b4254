package com.priviren.xcloud.thirdparty.stickygridheaders;

import android.view.View;
import android.view.ViewGroup;

/**
 * SectionedGridAdapter under its short member names: a(int) is the section's item count,
 * a(View, ViewGroup) the header view, c() the section count, b(int) the key and c(int) the title.
 */
public interface af extends SectionedGridAdapter {
	int a(int section);

	View a(View convertView, ViewGroup parent);

	int c();

	String b(int section);

	String c(int section);

	@Override
	default int getHeaderId(int section) {
		return a(section);
	}

	@Override
	default View getHeaderView(View convertView, ViewGroup parent) {
		return a(convertView, parent);
	}

	@Override
	default int getSectionCount() {
		return c();
	}

	@Override
	default String getSectionKey(int section) {
		return b(section);
	}

	@Override
	default String getSectionTitle(int section) {
		return c(section);
	}
}
