/*
 * An ExpandableListView that measures its height as the full height of all its rows, so it never
 * scrolls inside itself.
 */
package com.priviren.newwifi.widget.expand;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ExpandableListView;

public class ExpandListViewExp extends ExpandableListView {

    public ExpandListViewExp(Context context) {
        super(context);
    }

    public ExpandListViewExp(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ExpandListViewExp(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 让列表按内容完全展开，不出现内部滚动
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST);
        // Integer.MAX_VALUE >> 2 is the largest size that fits beside the two mode bits of a
        // measure spec, so AT_MOST lets the rows take all the height they need.
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
