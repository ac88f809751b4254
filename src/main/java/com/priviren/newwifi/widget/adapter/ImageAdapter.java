/*
 * Binds LocalMediaFolder entries to ListView rows that show a folder name, a thumbnail and a mark
 * icon. Thumbnails come from the shared ImageLoader2 instance. When loadImages is on, getView
 * requests the bitmap with an ImageLoadCallback, which later finds the row's views by tag. When it
 * is off, only bitmaps the loader reports as cached are shown. The thumbnail is tagged with the
 * folder's absolute path and the mark with that path plus tagSuffix, so these tags must stay in
 * step with ImageLoadCallback. recycle releases every folder's bitmap and drops the list.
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
import android.widget.ListView;
import android.widget.TextView;

import com.priviren.newwifi.R;
import com.priviren.xcloud.data.LocalMediaFolder;
import com.priviren.xcloud.image.ImageLoader2;
import com.priviren.xcloud.image.ThreadUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class ImageAdapter extends BaseAdapter {

	List items = new ArrayList();

	private Context context;

	private Handler handler = new Handler();

	/**
	 * Appended to a folder path to tag the mark view, so "/sdcard/DCIM" becomes
	 * "/sdcard/DCIMmark"; ImageLoadCallback appends the same suffix.
	 */
	public String tagSuffix = "mark";

	ListView listView;

	private LayoutInflater inflater;

	private ImageLoader2 imageLoader = ImageLoader2.getInstance();

	/**
	 * Starts true. When false, getView starts no new loads and shows only bitmaps the loader
	 * already reports as cached.
	 */
	private volatile boolean loadImages = true;

	public ImageAdapter(Context context, ListView listView) {
		this.context = context;
		this.listView = listView;
		this.inflater = LayoutInflater.from(context);
	}

	public void setItems(List list) {
		ThreadUtils.runOnUiThread(handler, new ImageListUpdateTask(this, list));
	}

	public void recycle() {
		// Each folder releases its bitmap before the list is emptied and dropped.
		Iterator iterator = items.iterator();
		while (iterator.hasNext()) {
			((LocalMediaFolder) iterator.next()).releaseBitmap();
		}

		items.clear();
		// With items null, getCount returns 0 and getItem returns null.
		items = null;
	}

	public int getCount() {
		return items == null ? 0 : items.size();
	}

	public Object getItem(int position) {
		return items == null ? null : (LocalMediaFolder) items.get(position);
	}

	public long getItemId(int i) {
		return i;
	}

	public View getView(int position, View convertView, ViewGroup viewgroup) {
		View view = convertView;
		ImageViewHolder viewHolder = null;
		if (view == null) {
			viewHolder = new ImageViewHolder(this);
			view = inflater.inflate(R.layout.photo_item, null);
			viewHolder.thumbnail = (ImageView) view
					.findViewById(R.id.photo_icon);
			viewHolder.title = (TextView) view.findViewById(R.id.photo_name);
			viewHolder.selectedMark = (ImageView) view
					.findViewById(R.id.select_mark);
			view.setTag(viewHolder);
		} else {
			viewHolder = (ImageViewHolder) view.getTag();
		}
		// Returns the view unbound for a position outside the list, such as position 5 when
		// getCount is 5.
		if (position < 0 || position > getCount() - 1) {
			return view;
		}
		LocalMediaFolder fileItem = (LocalMediaFolder) getItem(position);
		// Rows whose folder has no file are returned without being rebound.
		File file = fileItem.getFile();
		if (file == null)
			return view;
		String path = file.getAbsolutePath();
		fileItem.getFileNum();
		viewHolder.title.setText(fileItem.getFolderName());
		// The mark starts hidden and becomes visible only once a thumbnail bitmap is set, either
		// here or by ImageLoadCallback.
		viewHolder.selectedMark.setVisibility(View.INVISIBLE);
		viewHolder.selectedMark.setTag(path + tagSuffix);
		viewHolder.thumbnail.setTag(path);
		// If this returns null, the default image shows until the callback sets the loaded bitmap
		// on the view still tagged with this path.
		if (loadImages) {
			Bitmap bitmap = imageLoader.getBitmap(fileItem.getThumbnailPath(),
					new ImageLoadCallback(this, path));
			if (bitmap != null) {
				viewHolder.thumbnail.setImageBitmap(bitmap);
				viewHolder.selectedMark.setVisibility(View.VISIBLE);
			} else {
				viewHolder.thumbnail.setImageResource(R.drawable.photo_default);
			}
		} else if (imageLoader.isCached(fileItem.getThumbnailPath())) {
			Bitmap bitmap = imageLoader.getBitmap(fileItem.getThumbnailPath(),
					null);
			if (bitmap != null) {
				viewHolder.selectedMark.setVisibility(View.VISIBLE);
				viewHolder.thumbnail.setImageBitmap(bitmap);
			} else {
				viewHolder.thumbnail.setImageResource(R.drawable.photo_default);
			}
		} else {
			viewHolder.thumbnail.setImageResource(R.drawable.photo_default);
		}
		return view;
	}

	public void setLoadImages(boolean flag) {
		loadImages = flag;
	}

}
