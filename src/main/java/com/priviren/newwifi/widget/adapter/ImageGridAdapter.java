/*
 * Shows local images in a grid grouped into month sections with sticky headers. Two lists are
 * kept: sections, the LocalMonthMedia groups, and visibleItems, all their files flattened in
 * section order, which grid positions index. UpdateGridRunnable rebuilds both on the UI thread
 * after setItems, and the section methods tell the sticky grid how many cells each header spans
 * and how to title it. Thumbnails come from ImageLoader2; until one is loaded a placeholder shows,
 * and ThumbnailLoadCallback later fills the cell found by its path tag.
 */
package com.priviren.newwifi.widget.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.priviren.newwifi.R;
import com.priviren.xcloud.data.LocalFile;
import com.priviren.xcloud.data.LocalMonthMedia;
import com.priviren.xcloud.image.ImageLoader2;
import com.priviren.xcloud.image.ThreadUtils;
import com.priviren.xcloud.thirdparty.stickygridheaders.SectionedGridAdapter;
import com.priviren.xcloud.thirdparty.stickygridheaders.StickyGridHeadersLeftTitleGridView;

import java.util.ArrayList;
import java.util.List;

public final class ImageGridAdapter extends BaseAdapter implements SectionedGridAdapter {
	private Handler handler = new Handler();

	private Context context;

	private ImageLoader2 iconCache = ImageLoader2.getInstance();

	/**
	 * While true, getView shows only thumbnails already cached and starts no loads; volatile so a
	 * write is seen by the thread running getView.
	 */
	private volatile boolean asyncLoading = false;

	StickyGridHeadersLeftTitleGridView gridView;

	/**
	 * LocalMonthMedia groups in display order; headers are indexed by position here.
	 */
	List sections = new ArrayList();

	private LayoutInflater inflater;
	/**
	 * Files of all sections flattened in section order; grid cells index this list.
	 */
	List visibleItems = new ArrayList();

	public ImageGridAdapter(Context context, StickyGridHeadersLeftTitleGridView lv) {
		this.context = context;
		this.gridView = lv;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getHeaderId(int position) {
		// Returns the number of files in the section, e.g. 7 for a section of 7 files, which is
		// how many cells the header spans.
		List list = sections;
		LocalMonthMedia localMonthMedia = (LocalMonthMedia) list.get(position);
		return localMonthMedia.getLocalFileList().size();
	}

	@Override
	public View getHeaderView(View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.sticky_header, parent,false);
			convertView.setTag(new GridHeaderViewHolder(this));
		} else {
			convertView.getTag();
		}

		return convertView;
	}

	public void refresh() {
		// Posts notifyDataSetChanged to the UI thread, e.g. after removeItem and the caller's
		// section edit.
		ThreadUtils.runOnUiThread(handler, new NotifyGridRunnable(this));
	}

	/**
	 * Removes the file only from the flattened list, not from its section, and sends no
	 * notification. The caller also takes it out of its section's list, which getHeaderId counts,
	 * then calls refresh() to redraw.
	 */
	public void removeItem(LocalFile entry) {
		visibleItems.remove(entry);
	}

	public void setItems(final List list) {
		// The list must hold LocalMonthMedia; it is copied in on the UI thread, and a null list
		// changes nothing.
		ThreadUtils.runOnUiThread(handler, new UpdateGridRunnable(this, list));
	}

	public void setAsyncLoading(boolean asyncLoading) {
		this.asyncLoading = asyncLoading;
	}

	@Override
	public String getSectionKey(int position) {
		List list = sections;
		LocalMonthMedia localMonthMedia = (LocalMonthMedia) list.get(position);
		// The month value as text keys the section, e.g. month 3 gives "3".
		return String.valueOf(localMonthMedia.getMonthValue());
	}

	@Override
	public int getSectionCount() {
		return sections == null ? 0 : sections.size();
	}

	@Override
	public String getSectionTitle(int position) {
		List list = sections;
		LocalMonthMedia localMonthMedia = (LocalMonthMedia) list.get(position);
		int year = localMonthMedia.getYearValue();
		// The year is formatted into a string resource to title the section.
		return context.getString(R.string.file_modify_year, Integer.valueOf(year));
	}

	@Override
	public int getCount() {
		return visibleItems == null ? 0 : visibleItems.size();
	}

	@Override
	public Object getItem(int position) {
		return visibleItems == null ? null : (LocalFile) visibleItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		GridItemViewHolder holder;
		if (view == null) {
			holder = new GridItemViewHolder(this);
			view = inflater.inflate(R.layout.list_item_pp, null);
			holder.thumbnail = (ImageView) view.findViewById(R.id.pp_image);
			view.setTag(holder);
		} else {
			holder = (GridItemViewHolder) view.getTag();
		}
		// Positions outside visibleItems return the view unchanged.
		if (position >= 0 && position <= getCount() - 1) {
			LocalFile entry = (LocalFile) getItem(position);
			if (entry == null || entry.getFile() == null) {
				// 8 is View.GONE: a cell without a file is hidden and cleared, and its Integer
				// position tag cannot equal any path, so no late thumbnail lands in it.
				holder.thumbnail.setVisibility(8);
				holder.thumbnail.setTag(position);
				holder.thumbnail.setImageBitmap(null);
				return view;
			}
			String fileLocalPath = entry.getFile().getAbsolutePath();
			// 0 is View.VISIBLE, undoing a hide from an earlier use of this recycled cell.
			holder.thumbnail.setVisibility(0);
			try {
				holder.thumbnail.setTag(fileLocalPath);
				if (!asyncLoading) {
					// The callback lets a bitmap not returned now reach the cell later through its
					// path tag.
					Bitmap bitmap = iconCache.getBitmap(fileLocalPath, new ThumbnailLoadCallback(this, fileLocalPath));
					if (bitmap != null) {
						holder.thumbnail.setImageBitmap(bitmap);
					} else {
						holder.thumbnail.setImageResource(R.drawable.ic_list_image);
					}
				} else if (iconCache.isCached(fileLocalPath)) {
					Bitmap bitmap = iconCache.getCached(fileLocalPath);
					if (bitmap != null) {
						holder.thumbnail.setImageBitmap(bitmap);
					} else {
						holder.thumbnail.setImageResource(R.drawable.ic_list_image);
					}
				} else {
					holder.thumbnail.setImageResource(R.drawable.ic_list_image);
				}

			} catch (OutOfMemoryError localOutOfMemoryError) {
				// Running out of memory in the thumbnail step is logged, and the cell keeps what
				// it already showed.
				localOutOfMemoryError.printStackTrace();
			}
		}
		return view;
	}
}
