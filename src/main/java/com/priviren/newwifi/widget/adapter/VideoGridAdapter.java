/*
 * Binds LocalFile videos to GridView cells that show a thumbnail and a checkbox. A tap on a cell
 * goes to a VideoCheckListener, which flips the item's checked flag and updates the checkbox found
 * by tagPrefix plus position. Thumbnails come from the shared ImageLoader2: when loadImages is on
 * they are requested with a VideoImageCallback, and when it is off they are taken only from the
 * cache. The callback finds the cell by its absolute-path tag. Checked state lives on the items,
 * and toggleSelectionMode, clearSelection and getSelectedItems work on the whole list.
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
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.priviren.newwifi.R;
import com.priviren.newwifi.widget.activity.LocalVideosActivity;
import com.priviren.xcloud.data.LocalFile;
import com.priviren.xcloud.data.LocalMonthMedia;
import com.priviren.xcloud.image.ImageLoader2;
import com.priviren.xcloud.image.NetworkUtils;
import com.priviren.xcloud.image.ThreadUtils;
import com.priviren.xcloud.widget.expand.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class VideoGridAdapter extends BaseAdapter {
	
	/**
	 * Package-private so VideoListUpdateTask can clear and refill it.
	 */
	List items = new ArrayList();
	
	private Context context;
	
	private RelativeLayout container;
	
	private Handler handler = new Handler();
	
	private LayoutInflater inflater;
	
	GridView gridView;
	
	private ImageLoader2 imageLoader = ImageLoader2.getInstance();
	
	/**
	 * Shared with VideoCheckListener; each cell's checkbox is tagged with this prefix plus its
	 * position.
	 */
	public final String tagPrefix = "checkbox_";
	
	/**
	 * True after toggleSelectionMode has checked every item; clearSelection resets it.
	 */
	private volatile boolean selectionMode = false;
	
	/**
	 * Starts false, so until setLoadImages(true) is called, getView shows only thumbnails already
	 * in the loader's cache.
	 */
	private volatile boolean loadImages = false;

	public VideoGridAdapter(Context context, RelativeLayout container, GridView gridView) {
		this.context = context;
		this.container = container;
		this.inflater = LayoutInflater.from(context);
		this.gridView = gridView;
	}
	
	public void refresh() {
		ThreadUtils.runOnUiThread(handler, new VideoRefreshTask(this));
	}
	
	public void setItems(List list) {
		ThreadUtils.runOnUiThread(handler, new VideoListUpdateTask(this, list));
	}
	
	public boolean areAllItemsEnabled() {
        return false;
    }

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int i) {
		return items == null ? null : (LocalFile) items.get(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}
	
	public void setLoadImages(boolean flag) {
		loadImages = flag;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup viewgroup) {
		VideoViewHolder holder;
		View v = convertView;
		if(v == null) {
			holder = new VideoViewHolder(this);
			v = inflater.inflate(R.layout.video_item, null);
			holder.thumbnail = (ImageView) v.findViewById(R.id.video_icon);
			holder.playIcon = (ImageView) v.findViewById(R.id.video_select_mark);
			holder.row = (LinearLayout) v.findViewById(R.id.row_layout);
			holder.checkBox = (CheckBox) v.findViewById(R.id.checkyBox);
			v.setTag(holder);
		} else {
			holder = (VideoViewHolder) v.getTag();
		}
		// Returns the cell unbound for a position outside the list, such as position 8 when
		// getCount is 8.
		if (position < 0 || position > getCount() - 1) {
			return v;
		}
		LocalFile fileitem = (LocalFile) getItem(position);
		// 如果数据不封装
		if (fileitem == null || fileitem.getFile() == null) {
			// For a missing item or file the thumbnail and checkbox are set to 8 (View.GONE) and
			// the image is cleared. The thumbnail is tagged with the bare position, so no
			// path-based load callback can match it.
			holder.thumbnail.setVisibility(8);
			holder.checkBox.setVisibility(8);
			holder.thumbnail.setTag(position);
			holder.thumbnail.setImageBitmap(null);
			holder.checkBox.setTag(tagPrefix + position);
			return v;
		}
		String path = fileitem.getFile().getAbsolutePath();
		boolean checked = fileitem.isChecked();
		// Restores the thumbnail and checkbox if an earlier empty bind hid them.
		holder.thumbnail.setVisibility(View.VISIBLE);
		holder.checkBox.setVisibility(View.VISIBLE);
		// An OutOfMemoryError raised while setting images is caught and printed, and the cell
		// keeps whatever was already set.
		try {
			holder.thumbnail.setTag(path);
			holder.checkBox.setTag(tagPrefix + position);
			if (checked) {
				holder.checkBox.setChecked(true);
				
			} else {
				holder.checkBox.setChecked(false);
			}
			// A new listener on each bind makes a reused cell toggle the item it now shows.
			holder.row.setOnClickListener(new VideoCheckListener(this, fileitem, position));
			// The placeholder is set first so a reused cell does not show the previous video's
			// frame.
			holder.thumbnail.setImageResource(R.drawable.video_bg);

			if (loadImages) {
				// When this is null the placeholder stays until VideoImageCallback finds a view
				// still tagged with this path.
				Bitmap bitmap = imageLoader.getBitmap(path, new VideoImageCallback(this, path));
				if (bitmap != null) {
					holder.thumbnail.setImageBitmap(bitmap);
				} else {
					holder.thumbnail.setImageResource(R.drawable.video_bg);
				}
			} else if (imageLoader.isCached(path)) {
				Bitmap bitmap = imageLoader.getCached(path);
				if (bitmap != null) {
					holder.thumbnail.setImageBitmap(bitmap);
				} else {
					holder.thumbnail.setImageResource(R.drawable.video_bg);
				}
			} else {
				holder.thumbnail.setImageResource(R.drawable.video_bg);
			}
			
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
		}
		
		return v;
	}
	
	public void clearItems() {
		// Empties the list without notifying the GridView.
		items.clear();
	}

	/**
	 * If the file exists, is not hidden and is not a directory, a zero-length file shows the
	 * video_is_playing message and any other is opened with NetworkUtils.openVideo, which requires
	 * context to be a LocalVideosActivity. Otherwise the video_is_deleted message shows. If the
	 * item has a file, its record is then removed and the item is dropped from this adapter and
	 * from every LocalMonthMedia list in locallist.
	 */
	public void deleteItem(int position, List locallist) {
		LocalFile item = (LocalFile) items.get(position);
		File file = item.getFile();
		if (file != null && file.exists() && !file.isHidden() && !file.isDirectory()) {
			if (file.length() == 0L) {
				ToastUtils.show(context.getString(R.string.video_is_playing), 0);
			} else {
				NetworkUtils.openVideo((LocalVideosActivity) context, item
						.getFile().getAbsolutePath());
			}
		} else {
			ToastUtils.show(context.getString(R.string.video_is_deleted), 0);
			if (file != null) {
				NetworkUtils.removeFileRecord(file.getAbsolutePath());
				items.remove(item);
				Iterator iterator = locallist.iterator();
				while (iterator.hasNext()) {
					LocalMonthMedia localmonthmedia = (LocalMonthMedia) iterator.next();
					if (localmonthmedia.getLocalFileList() != null 
							&& localmonthmedia.getLocalFileList().contains(item)) {
						localmonthmedia.getLocalFileList().remove(item);
					}
				}
				// Called directly here rather than through the handler as refresh does.
				notifyDataSetChanged();
			}
		}
	}
	
	public boolean getSelectionMode() {
		return selectionMode;
	}

	/**
	 * 切换模式，选择或有选中的状态需要全部选中
	 */
	public void toggleSelectionMode() {
		// Leaving selection mode unchecks every item and entering it checks every item, so the
		// mode also acts as select-all.
		if (selectionMode) {
			clearSelection();
			refresh();
			selectionMode = false;
		} else {
			for (Object obj : items) {
				LocalFile videoItem = (LocalFile) obj;
				videoItem.setChecked(true);
			}
			selectionMode = true;
			refresh();
		}
	}
	
	/**
	 * 清除选择状态
	 */
	public void clearSelection() {
		for (Object obj : items) {
			LocalFile videoItem = (LocalFile) obj;
			videoItem.setChecked(false);
		}
		selectionMode = false;
	}
	
	/**
	 * 获取选中的文件
	 */
	public List getSelectedItems() {
		// Returns a new list of checked items in grid order, which is empty when none are checked.
		List localFileList = new ArrayList();
		for (Object obj : items) {
			LocalFile videoItem = (LocalFile) obj;
			if (videoItem.isChecked()) {
				localFileList.add(videoItem);
			}
		}
		return localFileList;
	}

}
