package com.priviren.xcloud.widget.expand;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * 进度条控件功能 增加竖直方向.
 * 
 */
public class VerticalProgressBar extends ProgressBar {
	/** 最近一次尺寸变化时的宽度参数. */
	private int left;
	/** 最近一次尺寸变化时的高度参数. */
	private int top;
	/** 最近一次尺寸变化时的旧宽度参数. */
	private int right;
	/** 最近一次尺寸变化时的旧高度参数. */
	private int bottom;

	/**
	 * 创建新的 vertical progress bar 控件.
	 * 
	 * @param context
	 *            the context
	 * @param attrs
	 *            the attrs
	 */
	public VerticalProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * 构造函数.
	 * 
	 * @param context
	 *            上下文
	 * @param attrs
	 *            the attrs
	 * @param defStyle
	 *            默认样式
	 */
	public VerticalProgressBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/* (non-Javadoc)
	 * @see android.view.View#drawableStateChanged()
	 */
	@Override
	protected void drawableStateChanged() {
		super.drawableStateChanged();
	}

	/* (non-Javadoc)
	 * @see android.view.View#onDraw(android.graphics.Canvas)
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		// The canvas is turned a quarter turn counter-clockwise and shifted by the height, so the
		// horizontal bar the superclass draws grows from bottom to top.
		canvas.rotate(-90);
		canvas.translate(-getHeight(), 0);

		super.onDraw(canvas);
	}

	/* (non-Javadoc)
	 * @see android.widget.ProgressBar#onMeasure(int, int)
	 */
	@Override
	protected synchronized void onMeasure(int widthMeasureSpec,
			int heightMeasureSpec) {
		// The specs go in swapped and the result is swapped back, so the superclass measures as if
		// lying on its side.
		super.onMeasure(heightMeasureSpec, widthMeasureSpec);
		setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
	}

	/* (non-Javadoc)
	 * @see android.view.View#onSizeChanged(int, int, int, int)
	 */
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		// The superclass gets the swapped size to match the rotated drawing. The raw values are
		// kept so setProgress can replay them.
		super.onSizeChanged(h, w, oldh, oldw);
		left = w;
		top = h;
		right = oldw;
		bottom = oldh;
	}

	/* (non-Javadoc)
	 * @see android.widget.ProgressBar#setProgress(int)
	 */
	@Override
	public synchronized void setProgress(int progress) {
		// Negative progress is clamped to 0.
		if (progress >= 0)
			super.setProgress(progress);
		else
			super.setProgress(0);
		// Replays the last size change so the swapped size is applied again after each progress
		// update.
		onSizeChanged(left, top, right, bottom);
		postInvalidate();
	}
}
