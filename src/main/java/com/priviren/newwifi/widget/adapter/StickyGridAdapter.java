/*
 * Adapts month-grouped local media to a StickyGridHeadersLeftTitleGridView. groups holds
 * LocalMonthMedia entries and displayItems holds all their files flattened, one cell each.
 * setItems posts a GridUpdateTask that rebuilds both lists and clears every check; a(int), b(int),
 * c() and c(int) report per-group counts and month and year labels from groups, and a(View,
 * ViewGroup) supplies the header view. Selection is the checked flag on each LocalFile, flipped
 * per cell by CheckItemClickListener or all at once by toggleSelectAll, and getView tags each
 * ImageView with its path so GridImageCallback can find it.
 */
package com.priviren.newwifi.widget.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.priviren.newwifi.R;
import com.priviren.xcloud.data.LocalFile;
import com.priviren.xcloud.data.LocalMonthMedia;
import com.priviren.xcloud.image.ImageLoader2;
import com.priviren.xcloud.image.ThreadUtils;
import com.priviren.xcloud.thirdparty.stickygridheaders.StickyGridHeadersLeftTitleGridView;
import com.priviren.xcloud.thirdparty.stickygridheaders.af;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class StickyGridAdapter extends BaseAdapter implements af {
	private LayoutInflater inflater;
	/**
	 * Package-visible so CheckItemClickListener and GridImageCallback can find cells by tag.
	 */
	StickyGridHeadersLeftTitleGridView gridView;
	/**
	 * Flat list of LocalFile cells in group order; getCount, getItem and all selection methods
	 * work on this list.
	 */
	List displayItems;
	/**
	 * The LocalMonthMedia groups; the a, b and c methods read only this list.
	 */
	List groups;
	private Handler handler;
	private Context context;
	private ImageLoader2 fileCache;
	private RelativeLayout rootLayout;
	public final String checkboxPrefix;
	/**
	 * Set only by toggleSelectAll and deselectAll; checking single cells does not change it.
	 */
	private volatile boolean allSelected;
	/**
	 * Starts false. In getView, false means a missing bitmap is requested with a callback, and
	 * true shows only cached bitmaps.
	 */
	private volatile boolean useCache;

	public StickyGridAdapter(Context context, RelativeLayout root,
			StickyGridHeadersLeftTitleGridView gridView) {
		super();
		this.checkboxPrefix = "checkbox_";
		this.displayItems = new ArrayList();
		this.groups = new ArrayList();
		this.allSelected = false;
		this.handler = new Handler();
		this.fileCache = ImageLoader2.getInstance();
		this.useCache = false;
		this.context = context;
		this.rootLayout = root;
		this.inflater = LayoutInflater.from(context);
		this.gridView = gridView;
	}

	/**
	 * Number of files in the group at this index, read from its current file list.
	 */
	public final int a(int position) {
		return ((LocalMonthMedia) this.groups.get(position)).getLocalFileList().size();
	}

	/**
	 * The group's month as a plain number string, for example 7 gives "7".
	 */
	public final String b(int position) {
		int monthValue = ((LocalMonthMedia) this.groups.get(position))
				.getMonthValue();
		return String.valueOf(monthValue);
	}

	/**
	 * Group count, or 0 when groups is null.
	 */
	public final int c() {
		return this.groups == null ? 0 : this.groups.size();
	}

	/**
	 * The group's year formatted into the text_year_title string resource.
	 */
	public final String c(int position) {
		int year = ((LocalMonthMedia) this.groups.get(position)).getYearValue();
		String title = this.context.getString(R.string.text_year_title, Integer
				.valueOf(year));
		return title;
	}

	/**
	 * Inflated with attachToRoot false so the grid adds and lays out the header itself; the
	 * ViewTagHolder tag holds only the owner.
	 */
	public final View a(View convertView, ViewGroup parent) {
		View view = convertView;
		if (convertView == null) {
			view = this.inflater.inflate(R.layout.gridview_group_item3,
					parent, false);
			ViewTagHolder holder = new ViewTagHolder(this);
			view.setTag(holder);
		} else {
			view.getTag();
		}
		return view;
	}

	public final boolean isAllSelected() {
		return this.allSelected;
	}

	/**
	 * Schedules notifyDataSetChanged through GridNotifyRunnable2 rather than redrawing at once.
	 */
	public final void notifyDataChangedAsync() {
		GridNotifyRunnable2 task = new GridNotifyRunnable2(this);
		ThreadUtils.runOnUiThread(this.handler, task);
	}

	/**
	 * Only displayItems changes, and no notify is sent. The caller also takes the file out of its
	 * group's list, which a(int) counts.
	 */
	public final void removeItem(LocalFile item) {
		this.displayItems.remove(item);
	}

	/**
	 * The lists are replaced only when the posted GridUpdateTask runs, and a null list leaves them
	 * as they are.
	 */
	public final void setItems(List items) {
		GridUpdateTask task = new GridUpdateTask(this, items);
		ThreadUtils.runOnUiThread(this.handler, task);
	}

	public final void setUseCache(boolean useCache) {
		this.useCache = useCache;
	}

	/**
	 * The first call checks every displayed file and the next clears them all; a view refresh is
	 * posted in both cases.
	 */
	public final void toggleSelectAll() {
		if (!this.allSelected) {
			Iterator it = this.displayItems.iterator();
			while (it.hasNext()) {
				LocalFile f = (LocalFile) it.next();
				f.setChecked(true);
			}
			this.allSelected = true;
			// 异步更新视图
			notifyDataChangedAsync();
		} else {
			// deselectAll does not notify by itself, so the refresh is posted here.
			deselectAll();
			// 异步更新视图
			notifyDataChangedAsync();
			this.allSelected = false;
		}
	}

	/**
	 * Clears the flags and allSelected without notifying; callers must refresh the grid
	 * themselves.
	 */
	public final void deselectAll() {
		for (Iterator iterator = this.displayItems.iterator(); iterator
				.hasNext();) {
			LocalFile f = (LocalFile) iterator.next();
			f.setChecked(false);
		}
		this.allSelected = false;
	}

	/**
	 * Checked files in display order, as a new list; it is empty when none are checked.
	 */
	public final List getSelectedItems() {
		List selected = new ArrayList();
		for (Iterator iterator = this.displayItems.iterator(); iterator
				.hasNext();) {
			LocalFile f = (LocalFile) iterator.next();
			if (f.isChecked()) {
				selected.add(f);
			}
		}
		return selected;
	}

	/**
	 * Empties both lists without notifying, so the grid keeps its old cells until a refresh is
	 * requested.
	 */
	public final void clear() {
		this.groups.clear();
		this.displayItems.clear();
	}

	@Override
	public final int getCount() {
		return this.displayItems == null ? 0 : this.displayItems.size();
	}

	/**
	 * Returning false makes the grid ask isEnabled for each position, which BaseAdapter answers
	 * with true.
	 */
	@Override
	public final boolean areAllItemsEnabled() {
		return false;
	}

	public final Object getItem(int position) {
		return this.displayItems == null ? null
				: (LocalFile) this.displayItems.get(position);
	}

	public final long getItemId(int position) {
		return position;
	}

	public final View getView(int position, View convertView, ViewGroup parent) {
		GridViewHolder holder;
		View view;
		if (convertView == null) {
			holder = new GridViewHolder(this);
			view = inflater.inflate(R.layout.photogridview_item3, null);

			holder.thumbnail = (ImageView) view
					.findViewById(R.id.thumbnail_image);
			holder.checkBox = (CheckBox) view.findViewById(R.id.checkBox);
			holder.container = (LinearLayout) view
					.findViewById(R.id.container_check);
			
			view.setTag(holder);
		} else {
			view = convertView;
			holder = (GridViewHolder) convertView.getTag();
		}

		// Out-of-range positions return the cell untouched.
		if (position < 0 || position > getCount() - 1)
			return view;

		LocalFile localFile = (LocalFile) getItem(position);
		// A cell without a file is hidden (8 is View.GONE). It gets a position tag instead of a
		// path so no GridImageCallback matches it, and its image is cleared so a recycled bitmap
		// does not stay.
		if (localFile == null || localFile.getFile() == null) {
			holder.thumbnail.setVisibility(8);
			holder.checkBox.setVisibility(8);
			
			holder.thumbnail.setTag(Integer.valueOf(position));
			holder.thumbnail.setImageBitmap(null);
			
			// The checkbox still gets its position tag, so each position keeps one tagged box.
			holder.checkBox.setTag("checkbox_" + position);
			
			return view;
		}

		String path = localFile.getFile().getAbsolutePath();
		boolean check = localFile.isChecked();

		// 0 is View.VISIBLE; a recycled cell may have been hidden by the branch above.
		holder.thumbnail.setVisibility(0);
		holder.checkBox.setVisibility(0);
		try {
			// The path tag ties the ImageView to this file; GridImageCallback drops a bitmap once
			// the tag has changed.
			holder.thumbnail.setTag(path);
			holder.checkBox.setTag(new StringBuilder().append("checkbox_")
					.append(position).toString());
			// A fresh listener holds this cell's LocalFile and position.
			holder.container.setOnClickListener(new CheckItemClickListener(this, localFile, position));

			if (check) {
				holder.checkBox.setChecked(true);
			} else {
				holder.checkBox.setChecked(false);
			}

			// 缩略图
			if (!useCache) {
				// With useCache false, getBitmap gets a GridImageCallback that sets the bitmap if
				// the cell still has this path tag; the default image shows meanwhile.
				Bitmap bitmap = fileCache.getBitmap(path, new GridImageCallback(this, path));
				if (bitmap != null) {
					holder.thumbnail.setImageBitmap(bitmap);
				} else {
					holder.thumbnail.setImageResource(R.drawable.image_default_image);
				}
			} else {
				// With useCache true, nothing is requested, and only a bitmap already held by
				// ImageLoader2 is shown.
				if (this.fileCache.isCached(path)) {
					Bitmap bitmap = fileCache.getCached(path);
					if (bitmap != null) {
						holder.thumbnail.setImageBitmap(bitmap);
					} else {
						holder.thumbnail.setImageResource(R.drawable.image_default_image);
					}
				} else {
					holder.thumbnail.setImageResource(R.drawable.image_default_image);
				}
			}
		} catch (OutOfMemoryError error) {
			// If memory runs out while binding, the cell is returned partly bound instead of the
			// error propagating.
			error.printStackTrace();
			return view;
		}
		return view;
	}
}
