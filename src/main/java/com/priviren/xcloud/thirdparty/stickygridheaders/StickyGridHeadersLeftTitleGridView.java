/*
 * Extends GridView so that a SectionedGridAdapter's items are laid out section by section, with
 * headers in a left margin. setAdapter wraps such an adapter in SectionAdapter and widens the left
 * padding for the headers. SectionAdapter maps each grid cell either to an adapter position or to
 * an invisible filler that pads a section to a whole row. The map is rebuilt when the inner
 * adapter's data changes, or when measuring finds a different column count. dispatchDraw draws the
 * cells first and then the headers over the margin. The click listeners and setSelection translate
 * between grid and adapter positions.
 */
package com.priviren.xcloud.thirdparty.stickygridheaders;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A grid of sections with their titles at the left: with a SectionedGridAdapter, each section
 * starts on a new row, and a header column left of the rows shows the section's key over its
 * title at the section's first row. The header of the section at the top stays in view while its
 * rows scroll, until the next section's header pushes it up. Positions given to and by the grid
 * (clicks, long clicks, setSelection) are the adapter's own.
 */
public class StickyGridHeadersLeftTitleGridView extends GridView {

	/**
	 * Marks a padding cell. It is negative, so it never equals an adapter position.
	 */
	private static final int FILLER = -1;

	private SectionAdapter sectionAdapter;
	/**
	 * 56dp converted to pixels once. It serves as both the left padding and the header's width.
	 */
	private final int headerWidth;
	private final Paint keyPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint titlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private View headerView;

	public StickyGridHeadersLeftTitleGridView(Context context) {
		this(context, null);
	}

	public StickyGridHeadersLeftTitleGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
		headerWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 56,
				getResources().getDisplayMetrics());
		keyPaint.setColor(Color.DKGRAY);
		keyPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 22, getResources().getDisplayMetrics()));
		titlePaint.setColor(Color.GRAY);
		titlePaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11, getResources().getDisplayMetrics()));
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		if (adapter instanceof SectionedGridAdapter) {
			sectionAdapter = new SectionAdapter(adapter);
			// Only the left padding is replaced; the other sides keep their values. Headers are
			// drawn inside this padding.
			setPadding(headerWidth, getPaddingTop(), getPaddingRight(), getPaddingBottom());
			super.setAdapter(sectionAdapter);
		} else {
			sectionAdapter = null;
			super.setAdapter(adapter);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// The column count is only settled after measuring and can change with the width. When it
		// differs from the count the fillers were built for, the map is rebuilt.
		if (sectionAdapter != null && sectionAdapter.columns != Math.max(1, getNumColumns())) {
			sectionAdapter.rebuild();
		}
	}

	/** The grid position of the adapter's position. */
	int toGridPosition(int position) {
		// Without sections, positions pass through unchanged.
		return sectionAdapter == null ? position : sectionAdapter.gridPositionOf(position);
	}

	/** The adapter's position at the grid position, or -1 on a filler. */
	int toAdapterPosition(int gridPosition) {
		return sectionAdapter == null ? gridPosition : sectionAdapter.itemAt(gridPosition);
	}

	@Override
	public void setSelection(int position) {
		// Callers pass adapter positions, but the grid counts filler cells too.
		super.setSelection(toGridPosition(position));
	}

	@Override
	public void setOnItemClickListener(final OnItemClickListener listener) {
		super.setOnItemClickListener(listener == null ? null : new OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				int item = toAdapterPosition(position);
				// A filler maps to -1 and is not passed on. Other cells reach the listener with
				// the adapter's own position.
				if (item >= 0) {
					listener.onItemClick(parent, view, item, id);
				}
			}
		});
	}

	@Override
	public void setOnItemLongClickListener(final OnItemLongClickListener listener) {
		super.setOnItemLongClickListener(listener == null ? null : new OnItemLongClickListener() {
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				int item = toAdapterPosition(position);
				// A long click on a filler returns false, so it is not consumed.
				return item >= 0 && listener.onItemLongClick(parent, view, item, id);
			}
		});
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (sectionAdapter == null || getChildCount() == 0) {
			return;
		}
		int first = getFirstVisiblePosition();
		// Section headers at their first rows, and the top one held at the top.
		int topSection = sectionAdapter.sectionAt(first);
		// Starts at MAX_VALUE, so the sticky header is not pushed unless another header is
		// visible.
		int nextHeaderTop = Integer.MAX_VALUE;
		for (int i = 0; i < getChildCount(); i++) {
			int gridPosition = first + i;
			int section = sectionAdapter.sectionAt(gridPosition);
			if (sectionAdapter.isSectionStart(gridPosition)) {
				View child = getChildAt(i);
				// Headers of sections starting lower on screen are drawn at their own row. The top
				// section is skipped here because it is drawn below at its sticky place.
				if (section != topSection) {
					drawHeader(canvas, section, child.getTop(), child.getHeight());
					// The highest of these headers is the one that pushes the sticky header up.
					nextHeaderTop = Math.min(nextHeaderTop, child.getTop());
				}
			}
		}
		if (topSection >= 0) {
			int height = getChildAt(0).getHeight();
			// The sticky header sits at its row's top but no higher than the top padding, and no
			// lower than one row height above the next header. For example, with row height 100,
			// padding 0, first child at -40 and next header at 60: min(max(-40, 0), 60 - 100) =
			// -40, so it slides up.
			int top = Math.min(Math.max(getChildAt(0).getTop(), getPaddingTop()), nextHeaderTop - height);
			drawHeader(canvas, topSection, top, height);
		}
	}

	private void drawHeader(Canvas canvas, int section, int top, int height) {
		SectionedGridAdapter sectioned = sectionAdapter.sectioned;
		// One header view is reused for every header, measured to the header width and the row
		// height before each draw.
		headerView = sectioned.getHeaderView(headerView, this);
		if (headerView != null) {
			headerView.measure(MeasureSpec.makeMeasureSpec(headerWidth, MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
			headerView.layout(0, 0, headerWidth, height);
			canvas.save();
			// The view is laid out at 0,0, so the canvas is shifted to the header's top instead.
			canvas.translate(0, top);
			headerView.draw(canvas);
			canvas.restore();
		}
		String key = sectioned.getSectionKey(section);
		String title = sectioned.getSectionTitle(section);
		// The key's baseline lies one ascent below the top (ascent is negative), plus half the top
		// padding. The title sits one key descent plus one title ascent lower, and both are
		// centred in the header width.
		float keyY = top - keyPaint.ascent() + getPaddingTop() / 2.0F;
		if (key != null) {
			canvas.drawText(key, (headerWidth - keyPaint.measureText(key)) / 2.0F, keyY, keyPaint);
		}
		if (title != null) {
			canvas.drawText(title, (headerWidth - titlePaint.measureText(title)) / 2.0F,
					keyY + keyPaint.descent() - titlePaint.ascent(), titlePaint);
		}
	}

	/**
	 * The adapter's items laid out section by section, each section padded with empty cells to a
	 * whole row.
	 */
	final class SectionAdapter extends BaseAdapter {
		final ListAdapter inner;
		final SectionedGridAdapter sectioned;
		/**
		 * The column count the fillers were computed for, compared against the current count in
		 * onMeasure.
		 */
		int columns = 1;
		/** For each grid position, the adapter's position or FILLER. */
		private final List<Integer> items = new ArrayList<Integer>();
		/** For each grid position, its section. */
		private final List<Integer> sections = new ArrayList<Integer>();

		SectionAdapter(ListAdapter inner) {
			this.inner = inner;
			this.sectioned = (SectionedGridAdapter) inner;
			inner.registerDataSetObserver(new DataSetObserver() {
				@Override
				public void onChanged() {
					rebuild();
				}

				@Override
				public void onInvalidated() {
					// On invalidation the map is rebuilt, and the grid is told its data is invalid
					// as well.
					rebuild();
					notifyDataSetInvalidated();
				}
			});
			build();
		}

		private void build() {
			items.clear();
			sections.clear();
			// getNumColumns can be non-positive before measuring; a floor of 1 keeps the modulo
			// below defined.
			columns = Math.max(1, getNumColumns());
			int position = 0;
			int total = inner.getCount();
			for (int section = 0; section < sectioned.getSectionCount() && position < total; section++) {
				// getHeaderId gives the section's item count, capped at what is left. For example,
				// with 3 columns and sections of 4 and 2 items: grid 0-3 hold items 0-3, 4-5 are
				// fillers, 6-7 hold items 4-5, and 8 is a filler.
				int count = Math.min(sectioned.getHeaderId(section), total - position);
				for (int i = 0; i < count; i++) {
					items.add(position++);
					sections.add(section);
				}
				// Fillers carry their section so they draw as part of its rows. They also make the
				// next section start at a multiple of the column count. A section with no items
				// adds no cells.
				while (items.size() % columns != 0) {
					items.add(FILLER);
					sections.add(section);
				}
			}
			// Items beyond the sections' counts go on without a header.
			while (position < total) {
				items.add(position++);
				// Tagged -1, so no header is drawn for these trailing items.
				sections.add(-1);
			}
		}

		void rebuild() {
			build();
			// The grid is notified after every rebuild, so the positions it holds are refreshed.
			notifyDataSetChanged();
		}

		int itemAt(int gridPosition) {
			return gridPosition >= 0 && gridPosition < items.size() ? items.get(gridPosition) : FILLER;
		}

		int sectionAt(int gridPosition) {
			return gridPosition >= 0 && gridPosition < sections.size() ? sections.get(gridPosition) : -1;
		}

		boolean isSectionStart(int gridPosition) {
			int section = sectionAt(gridPosition);
			// True at each section's first cell; in the example above, grid 0 and 6.
			return section >= 0 && (gridPosition == 0 || sectionAt(gridPosition - 1) != section);
		}

		int gridPositionOf(int position) {
			int index = items.indexOf(position);
			// Linear search. An adapter position not in the map comes back unchanged.
			return index < 0 ? position : index;
		}

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int gridPosition) {
			int item = itemAt(gridPosition);
			return item == FILLER ? null : inner.getItem(item);
		}

		@Override
		public long getItemId(int gridPosition) {
			int item = itemAt(gridPosition);
			return item == FILLER ? -1L : inner.getItemId(item);
		}

		@Override
		public boolean isEnabled(int gridPosition) {
			int item = itemAt(gridPosition);
			return item != FILLER && inner.isEnabled(item);
		}

		@Override
		public boolean areAllItemsEnabled() {
			// False because fillers are disabled, which makes the grid ask isEnabled for each
			// cell.
			return false;
		}

		@Override
		public int getViewTypeCount() {
			// One extra view type for fillers, numbered after the inner types, so filler views and
			// item views are never recycled into each other.
			return inner.getViewTypeCount() + 1;
		}

		@Override
		public int getItemViewType(int gridPosition) {
			int item = itemAt(gridPosition);
			return item == FILLER ? inner.getViewTypeCount() : inner.getItemViewType(item);
		}

		@Override
		public View getView(int gridPosition, View convertView, ViewGroup parent) {
			int item = itemAt(gridPosition);
			if (item == FILLER) {
				View filler = convertView != null ? convertView : new View(getContext());
				// Invisible rather than gone, so the cell still holds its place in the row.
				filler.setVisibility(View.INVISIBLE);
				return filler;
			}
			return inner.getView(item, convertView, parent);
		}
	}
}
