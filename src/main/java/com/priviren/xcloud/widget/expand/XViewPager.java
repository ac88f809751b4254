/*
 * A ViewPager subclass that adds no behaviour: both constructors only pass their arguments on to
 * the platform pager.
 */
package com.priviren.xcloud.widget.expand;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The paged view of the transfer screens.
 */
public class XViewPager extends ViewPager {

	public XViewPager(Context context) {
		super(context);
	}

	public XViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
