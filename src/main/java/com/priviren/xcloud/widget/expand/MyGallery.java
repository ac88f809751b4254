package com.priviren.xcloud.widget.expand;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Gallery;

/**
 * 图片画廊: one picture a page; a double tap or two fingers zoom the current picture. While the
 * current picture is loading (scroll turned off), the pages don't move; it turns on again once
 * the current page shows a picture. A zoomed picture moves first and the pages only when it can't.
 */
public class MyGallery extends Gallery {

	private GestureDetector doubleTapDetector;

	private boolean scrollEnabled = true;

	public MyGallery(Context context) {
		super(context);
		init(context);
	}

	public MyGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		doubleTapDetector = new GestureDetector(context, new GalleryDoubleTapListener(this, (byte) 0));
		setOnTouchListener(new PinchZoomListener(this));
	}

	/** The zoomable picture of the selected page, or null. */
	public ImageViewTouchBase getCurrentView() {
		return findTouchView(getSelectedView());
	}

	private static ImageViewTouchBase findTouchView(View view) {
		if (view instanceof ImageViewTouchBase) {
			return (ImageViewTouchBase) view;
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				ImageViewTouchBase found = findTouchView(group.getChildAt(i));
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	public void setScrollEnabled(boolean enabled) {
		scrollEnabled = enabled;
	}

	public void setImageReady(boolean ready) {
		setScrollEnabled(ready);
	}

	private boolean canScroll() {
		if (!scrollEnabled) {
			ImageViewTouchBase current = getCurrentView();
			scrollEnabled = current != null && current.getDrawable() != null;
		}
		return scrollEnabled;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		doubleTapDetector.onTouchEvent(event);
		return super.onTouchEvent(event);
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		ImageViewTouchBase current = getCurrentView();
		if (current != null && current.getScale() > 1.0F) {
			float before = current.getImageRect().left;
			current.scrollBy(-distanceX, -distanceY);
			// Only when the picture is at its edge do the pages move.
			if (current.getImageRect().left != before) {
				return true;
			}
		}
		return canScroll() && super.onScroll(e1, e2, distanceX, distanceY);
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		ImageViewTouchBase current = getCurrentView();
		if (current != null && current.getScale() > 1.0F) {
			return false;
		}
		return canScroll() && super.onFling(e1, e2, velocityX, velocityY);
	}
}
