/*
 * Items come from a NumericWheelAdapter. onMeasure asks for five item heights, onDraw paints the
 * rows around currentItem shifted by scrollOffset, and onTouchEvent turns vertical drags into
 * offset changes. During a drag, each whole itemHeight of offset moves currentItem by one and is
 * taken off the offset. On release, an offset past half an item moves one more item, the offset
 * resets, and every listener receives currentItem. setAdapter resets the selection to 0.
 */
package com.priviren.newwifi.thirdparty.wheelview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A wheel of items, the current one in the middle between two above and two below, with a
 * label after it. Dragging turns the wheel; on release it settles on the nearest item and the
 * listeners hear it. A cyclic wheel goes round from the last item to the first.
 */
public class WheelView extends View {

	/**
	 * onDraw paints VISIBLE_ITEMS/2+1 = 3 rows on each side, 7 in all, so rows sliding in during a
	 * drag are already drawn.
	 */
	private static final int VISIBLE_ITEMS = 5;

	private NumericWheelAdapter adapter;
	private String label;
	private boolean cyclic;
	private int currentItem;
	private final List<OnWheelSelectListener> listeners = new ArrayList<OnWheelSelectListener>();
	private final Paint itemPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint currentPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	/**
	 * Row height is twice the text size in pixels: 20sp at 2 px per sp gives 40 px text and 80 px
	 * rows.
	 */
	private final int itemHeight;
	private float lastY;
	/** How far the drag has moved the items, in pixels. */
	private float scrollOffset;

	public WheelView(Context context) {
		this(context, null);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 20, getResources().getDisplayMetrics());
		itemPaint.setTextSize(textSize);
		itemPaint.setColor(Color.GRAY);
		itemPaint.setTextAlign(Paint.Align.CENTER);
		currentPaint.setTextSize(textSize);
		currentPaint.setColor(Color.BLACK);
		currentPaint.setTextAlign(Paint.Align.CENTER);
		itemHeight = (int) (textSize * 2);
	}

	public void setAdapter(NumericWheelAdapter adapter) {
		this.adapter = adapter;
		currentItem = 0;
		invalidate();
	}

	public void setLabel(String label) {
		this.label = label;
		invalidate();
	}

	public void setCyclic() {
		cyclic = true;
		invalidate();
	}

	public int getCurrentItem() {
		return currentItem;
	}

	/** Shows the item; outside the items it wraps round on a cyclic wheel and is ignored otherwise. */
	public void setCurrentItem(int index) {
		int count = adapter == null ? 0 : adapter.getItemsCount();
		if (count == 0) {
			return;
		}
		if (index < 0 || index >= count) {
			if (!cyclic) {
				return;
			}
			// Java's % keeps the sign, so adding count and taking % again wraps negatives: with
			// count 60, -1 gives 59 and 61 gives 1.
			index = ((index % count) + count) % count;
		}
		// Only redraws; listeners are not told here.
		if (index != currentItem) {
			currentItem = index;
			invalidate();
		}
	}

	public void addChangingListener(OnWheelSelectListener listener) {
		listeners.add(listener);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Allows twice the width of four digits, for the centred number plus the label;
		// resolveSize lets the parent's spec limit or override it.
		int width = resolveSize((int) (currentPaint.measureText("0000") * 2), widthMeasureSpec);
		int height = resolveSize(itemHeight * VISIBLE_ITEMS, heightMeasureSpec);
		setMeasuredDimension(width, height);
	}

	private String textAt(int index) {
		int count = adapter == null ? 0 : adapter.getItemsCount();
		if (count == 0) {
			return null;
		}
		// Uses the same wrapping as setCurrentItem; a non-cyclic wheel returns null past its ends,
		// so those rows stay blank.
		if (index < 0 || index >= count) {
			if (!cyclic) {
				return null;
			}
			index = ((index % count) + count) % count;
		}
		return adapter.getItem(index);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float centerX = getWidth() / 2.0F;
		float centerY = getHeight() / 2.0F;
		// ascent is negative, so minus half of (ascent + descent) shifts the baseline down to
		// centre the text vertically on y.
		float baseline = -(currentPaint.ascent() + currentPaint.descent()) / 2.0F;
		int half = VISIBLE_ITEMS / 2 + 1;
		for (int i = -half; i <= half; i++) {
			String text = textAt(currentItem + i);
			if (text != null) {
				// With itemHeight 80, the row at i = -1 and an offset of 30 lands at centerY - 50
				// + baseline.
				float y = centerY + i * itemHeight + scrollOffset + baseline;
				canvas.drawText(text, centerX, y, i == 0 ? currentPaint : itemPaint);
			}
		}
		if (label != null) {
			canvas.drawText(label, centerX + currentPaint.measureText("00") + currentPaint.getTextSize() / 2,
					centerY + baseline, currentPaint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Without an adapter, returning false leaves the touch unconsumed.
		if (adapter == null) {
			return false;
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = event.getY();
			// Stops the parent, for example a scrolling container, from taking the drag over.
			getParent().requestDisallowInterceptTouchEvent(true);
			break;
		case MotionEvent.ACTION_MOVE:
			scrollOffset += event.getY() - lastY;
			lastY = event.getY();
			// Whole items moved past the centre become the current item.
			int steps = (int) (scrollOffset / itemHeight);
			// The cast truncates toward zero: an offset of 170 with itemHeight 80 gives 2 steps. A
			// positive offset (finger moving down) moves to earlier items.
			if (steps != 0) {
				int count = adapter.getItemsCount();
				int target = currentItem - steps;
				if (!cyclic) {
					target = Math.max(0, Math.min(target, count - 1));
				}
				// Steps are recomputed from the clamped target. At item 0, a further downward drag
				// leaves steps at 0 and the offset keeps growing until release.
				steps = currentItem - target;
				setCurrentItem(target);
				// Continuing the example, 170 - 2 * 80 leaves an offset of 10.
				scrollOffset -= steps * itemHeight;
			}
			invalidate();
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// With itemHeight 80, an offset of 50 moves back one item and 30 stays put. On a
			// non-cyclic wheel, a move past either end is ignored by setCurrentItem.
			if (Math.abs(scrollOffset) > itemHeight / 2.0F) {
				setCurrentItem(currentItem + (scrollOffset > 0 ? -1 : 1));
			}
			scrollOffset = 0;
			invalidate();
			// Listeners are called on every release, even when the item did not change.
			for (OnWheelSelectListener listener : listeners) {
				listener.onSelected(currentItem);
			}
			break;
		default:
			break;
		}
		// Returning true after ACTION_DOWN keeps the move and up events coming to this view.
		return true;
	}
}
