/*
 * Feeds a ListView with one row per LocalMediaFolder, showing the folder name and a cover bitmap
 * from ImageLoader2. setItems posts a ThumbnailUpdateTask through the adapter's Handler, which
 * replaces items and refreshes the list. In getView, useCache decides what happens to a cover that
 * is not yet shown: it is either requested with a ThumbnailCallback, which later finds the row's
 * ImageView by its path tag, or shown only if it is already cached.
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
import java.util.List;

/**
 * 本地图片列表的文件夹封面的适配器。
 */
public final class FileThumbAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	/**
	 * Package-visible so ThumbnailCallback can search it for the ImageView tagged with a folder
	 * path.
	 */
	ListView listView;
	List items;
	private Handler handler;
	private Context context;
	private ImageLoader2 fileCache;
	/**
	 * Volatile so a write from another thread is seen by getView; it starts true, so covers are
	 * requested by default.
	 */
	private volatile boolean useCache;

	public FileThumbAdapter(Context context, ListView listView) {
		super();
		this.items = new ArrayList();
		this.handler = new Handler();
		this.fileCache = ImageLoader2.getInstance();
		this.useCache = true;
		this.context = context;
		this.listView = listView;

		this.inflater = LayoutInflater.from(context);
	}

	/**
	 * Nothing changes until the posted ThumbnailUpdateTask runs, and a null list is then ignored.
	 */
	public final void setItems(List items) {
		ThumbnailUpdateTask task = new ThumbnailUpdateTask(this, items);
		ThreadUtils.runOnUiThread(this.handler, task);
	}

	public final void setUseCache(boolean useCache) {
		this.useCache = useCache;
	}

	public final int getCount() {
		return this.items == null ? 0 : this.items.size();
	}

	public final Object getItem(int position) {
		return this.items == null ? null
				: (LocalMediaFolder) this.items.get(position);
	}

	/**
	 * Return the position as the item id
	 * 
	 * @see android.widget.Adapter#getItemId(int)
	 */
	public final long getItemId(int position) {
		return position;
	}

	/**
	 * Return the thumbnail view
	 * 
	 * @see android.widget.Adapter#getView(int, android.view.View,
	 *      android.view.ViewGroup)
	 */
	public final View getView(int position, View convertView, ViewGroup parent) {
		ThumbnailHolder holder;
		View view = convertView;
		if (convertView == null) {
			holder = new ThumbnailHolder(this);
			view = inflater.inflate(R.layout.thumb, null);

			holder.thumbnail = (ImageView) view.findViewById(R.id.thumbnail);
			holder.title = (TextView) view.findViewById(R.id.title);
			view.setTag(holder);
		} else {
			holder = (ThumbnailHolder) convertView.getTag();
		}

		// Out-of-range positions return the row unchanged.
		if (position >= 0 && position <= getCount() - 1) {
			LocalMediaFolder item = (LocalMediaFolder) getItem(position);
			File file = item.getFile();
			if (file != null) {
				// The ImageView tag is the folder's path while the bitmap is keyed by
				// getThumbnailPath(). ThumbnailCallback is built with the same folder path, so a
				// view that is recycled and tagged for another folder no longer matches.
				String path = file.getAbsolutePath();

				// TextView 设置文件夹名称
				holder.title.setText(item.getFolderName());

				// 缩略图
				holder.thumbnail.setTag(path);

				// When true, the cover is requested with a callback and the nopicture placeholder
				// shows until a bitmap is returned.
				if (useCache) {
					// 已有缓存即显示，未有缓存则开始加载
					Bitmap bitmap = fileCache.getBitmap(
							item.getThumbnailPath(), new ThumbnailCallback(
									this, path));
					if (bitmap != null) {
						holder.thumbnail.setImageBitmap(bitmap);
					} else {
						holder.thumbnail.setImageResource(R.drawable.nopicture);
					}
				} else {
					// When false, no load is requested: only an already cached cover is shown, and
					// nopicture covers every other case.
					if (fileCache.isCached(item.getThumbnailPath())) {
						// 已经缓存的话则进行加载工作
						Bitmap bitmap = fileCache.getBitmap(
								item.getThumbnailPath(), null);
						if (bitmap != null) {
							holder.thumbnail.setImageBitmap(bitmap);
						} else {
							holder.thumbnail.setImageResource(R.drawable.nopicture);
						}
					} else {
						holder.thumbnail.setImageResource(R.drawable.nopicture);
					}
				}
			}
		}

		return view;
	}
}
