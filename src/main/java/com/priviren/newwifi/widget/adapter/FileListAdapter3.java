/*
 * Backs a ListView of local files with a checkbox on each file row. Changes are not applied to the
 * view directly: setItems, selectAllFiles, deselectAll and toggleItem post Runnables
 * (FileListUpdateTask2, ListNotifyTask, CheckBoxUpdateTask) through ThreadUtils.runOnUiThread with
 * the adapter's Handler, and those tasks replace items or refresh views. Selection lives in each
 * LocalFile's checked flag, while selectedCount is a separate running total kept by toggleItem,
 * selectAllFiles and deselectAll. getView binds the name, the size and a thumbnail chosen by file
 * category, and tags each CheckBox so CheckBoxUpdateTask can find it.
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
import android.widget.ListView;
import android.widget.TextView;

import com.priviren.newwifi.R;
import com.priviren.xcloud.callback.DeviceEvent;
import com.priviren.xcloud.data.LocalFile;
import com.priviren.xcloud.image.FileUtils;
import com.priviren.xcloud.image.ImageLoader2;
import com.priviren.xcloud.image.ThreadUtils;
import com.priviren.xcloud.status.DocumentType;
import com.priviren.xcloud.status.FileCategory;

import java.io.FileFilter;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 本地文件列表适配器
 */
public final class FileListAdapter3 extends BaseAdapter {
	private LayoutInflater inflater;
	/**
	 * Package-visible so CheckBoxUpdateTask can look up row checkboxes by tag.
	 */
	ListView listView;
	/**
	 * Raw list of LocalFile; FileListUpdateTask2 refills it in place instead of reassigning it, so
	 * the reference never changes.
	 */
	List items;
	/**
	 * Created on the constructing thread and so tied to that thread's Looper; every posted task
	 * goes through it.
	 */
	private final Handler handler;
	private Context context;
	private ImageLoader2 fileCache;

	/**
	 * Running count of checked items, adjusted by toggleItem and reset by selectAllFiles and
	 * deselectAll; it is never recomputed from items.
	 */
	private int selectedCount;
	/**
	 * Prefix for the per-row CheckBox tag; CheckBoxUpdateTask builds the same "CheckBox"+position
	 * string.
	 */
	private final String checkboxTag;
	private FileFilter filter;

	public FileListAdapter3(Context context, ListView listView,
			FileFilter filter) {
		super();
		this.handler = new Handler();
		this.items = new ArrayList();
		this.fileCache = ImageLoader2.getInstance();
		this.checkboxTag = "CheckBox";

		this.context = context;
		this.listView = listView;
		this.filter = filter;
		this.inflater = LayoutInflater.from(context);
	}

	/**
	 * 通知改变 NotifyData Changed Asynchronous
	 */
	private void notifyDataChangedAsync() {
		ListNotifyTask task = new ListNotifyTask(this);
		// Only schedules the refresh; the ListView redraws from items when ListNotifyTask runs.
		ThreadUtils.runOnUiThread(this.handler, task);
	}

	public final int getSelectedCount() {
		return this.selectedCount;
	}

	/**
	 * Positions outside 0..getCount()-1 are ignored, for example 5 on a 5-item list, so the flag
	 * and the count only ever change together.
	 */
	public final void toggleItem(int position) {
		if (position < 0 || position > getCount() - 1)
			return;
		LocalFile item = (LocalFile) this.items.get(position);
		if (item.isChecked()) {
			item.setChecked(false);
			this.selectedCount -= 1;
		} else {
			item.setChecked(true);
			this.selectedCount += 1;
		}
		// Captured as a final value so the posted task applies the state of this toggle, even if
		// the item is toggled again before the task runs.
		final boolean check = item.isChecked();

		CheckBoxUpdateTask task = new CheckBoxUpdateTask(this, position, check);
		// Updates just the one CheckBox instead of rebinding the whole list.
		ThreadUtils.runOnUiThread(this.handler, task);
	}

	/**
	 * 更新本地文件列表
	 * 
	 * @param localFiles
	 *            文件列表
	 * @param callback
	 *            更新完成后的回调
	 */
	public final synchronized void setItems(List localFiles, DeviceEvent callback) {
		// Nothing is copied here, and the lock covers only the posting. FileListUpdateTask2 fills
		// items and fires the callback later, so items still holds the old contents when this
		// method returns.
		FileListUpdateTask2 task = new FileListUpdateTask2(this, localFiles,
				callback);
		ThreadUtils.runOnUiThread(this.handler, task);
	}

	public final void selectAllFiles() {
		// The count restarts at zero and covers files only: a list of 3 folders and 4 files ends
		// with selectedCount 4, and the folders keep whatever flag they had.
		this.selectedCount = 0;
		Iterator it = this.items.iterator();
		while (it.hasNext()) {
			LocalFile f = (LocalFile) it.next();
			if (!f.getFile().isDirectory()) {
				f.setChecked(true);
				this.selectedCount += 1;
			}
		}
		notifyDataChangedAsync();
	}

	/**
	 * Deselect all files
	 */
	public final void deselectAll() {
		// Unlike selectAllFiles, this clears directories too.
		Iterator it = this.items.iterator();
		while (it.hasNext()) {
			LocalFile f = (LocalFile) it.next();
			f.setChecked(false);
		}
		this.selectedCount = 0;
		notifyDataChangedAsync();
	}

	/**
	 * 获取选中的本地文件列表
	 * 
	 * @return 本地文件列表
	 */
	public final List getSelectedItems() {
		// Builds a new list of every checked LocalFile in list order; it is empty when none are
		// checked.
		List selected = new ArrayList();
		Iterator it = this.items.iterator();
		while (it.hasNext()) {
			LocalFile f = (LocalFile) it.next();
			if (f.isChecked()) {
				selected.add(f);
			}
		}
		return selected;
	}

	public final int getCount() {
		return this.items == null ? 0 : this.items.size();
	}

	/**
	 * 
	 * @see android.widget.Adapter#getItem(int)
	 */
	public final Object getItem(int position) {
		// Callers must pass a position in 0..getCount()-1; only a null list is handled here.
		return this.items == null ? null : (LocalFile) this.items.get(position);
	}

	/**
	 * @see android.widget.Adapter#getItemId(int)
	 */
	public final long getItemId(int position) {
		return position;
	}

	/**
	 * @see android.widget.Adapter#getView(int, android.view.View,
	 *      android.view.ViewGroup)
	 */
	public final View getView(int position, View convertView, ViewGroup parent) {
		FileViewHolder5 holder;
		// Inflates the row and looks up its child views once; later calls reuse the
		// FileViewHolder5 stored as the view's tag.
		if (convertView == null) {
			holder = new FileViewHolder5(this);
			convertView = inflater.inflate(R.layout.filemanager_listitem3, null);

			holder.checkBox = (CheckBox) convertView
					.findViewById(R.id.checkBox);
			holder.thumbnail = (ImageView) convertView
					.findViewById(R.id.file_thumbnail);
			holder.nameView = (TextView) convertView
					.findViewById(R.id.file_name);
			holder.sizeView = (TextView) convertView
					.findViewById(R.id.file_size);
			holder.container = (LinearLayout) convertView
					.findViewById(R.id.container_check);

			convertView.setTag(holder);
		} else {
			holder = (FileViewHolder5) convertView.getTag();
		}

		// The tag is set again before the range check, so a recycled CheckBox never keeps the tag
		// of the position it showed before; CheckBoxUpdateTask expects one box per tag.
		holder.checkBox.setTag(new StringBuilder().append(this.checkboxTag)
				.append(position).toString());

		if (position < 0 || position > getCount() - 1)
			return convertView;

		// The row is reset to the directory layout first (8 is View.GONE) because a recycled row
		// may still show a file's size and checkbox; the file branch turns both back on.
		holder.sizeView.setVisibility(8);
		// INVISIBLE keeps the space but stops touch events from reaching the container, so a
		// directory row cannot be toggled.
		holder.container.setVisibility(View.INVISIBLE);

		LocalFile item = (LocalFile) getItem(position);
		if (item.getFile().isDirectory()) {
			holder.nameView.setText(item.getFile().getName());

			// A directory gets a position-based tag and a fixed placeholder, and no bitmap lookup
			// is made for it.
			holder.thumbnail.setTag("Directory" + position);
			holder.thumbnail.setImageResource(R.drawable.nopicture);
		} else {
			holder.nameView.setText(item.getFile().getName());

			holder.sizeView.setVisibility(View.VISIBLE);
			holder.container.setVisibility(View.VISIBLE);

			String size = FileUtils.formatSize(item
					.getFile().length(), 1);
			holder.sizeView.setText(context.getString(
					R.string.text_file_size, size));

			String path = item.getFile().getAbsolutePath();
			FileCategory category = FileCategory.fromFileName(path);
			path = item.getFile().getAbsolutePath();
			// The absolute path as tag marks which file this recycled ImageView is now showing.
			holder.thumbnail.setTag(path);

			// Only IMAGE, VIDEO and INSTALLPACKAGE consult ImageLoader2, and they pass no
			// callback, so a bitmap shows only if it is already cached; nothing here updates the
			// row afterwards.
			switch (category) {
			case IMAGE:
				// 图像
				if (this.fileCache.isCached(path)) {
					Bitmap bitmap = fileCache.getBitmap(path, null);
					if (bitmap != null) {
						holder.thumbnail.setImageBitmap(bitmap);
					} else {
						holder.thumbnail.setImageResource(R.drawable.thumbnail_image);
					}
				} else {
					holder.thumbnail.setImageResource(R.drawable.thumbnail_image);
				}
				break;
			case VIDEO:
				// 视频
				if (this.fileCache.isCached(path)) {
					Bitmap bitmap = fileCache
							.getBitmap(path, null);
					if (bitmap != null) {
						holder.thumbnail.setImageBitmap(bitmap);
					} else {
						holder.thumbnail.setImageResource(R.drawable.thumbnail_video);
					}
				} else {
					holder.thumbnail.setImageResource(R.drawable.thumbnail_video);
				}
				break;
			case AUDIO:
				// 音频
				holder.thumbnail.setImageResource(R.drawable.thumbnail_audio);
				break;
			case INSTALLPACKAGE:
				// 应用（软件）
				if (fileCache.isCached(path)) {
					Bitmap bitmap = fileCache.getBitmap(path, null);
					if (bitmap != null) {
						holder.thumbnail.setImageBitmap(bitmap);
					} else {
						holder.thumbnail.setImageResource(R.drawable.thumbnail_default_file);
					}
				} else {
					holder.thumbnail.setImageResource(R.drawable.thumbnail_default_file);
				}
				break;
			case DOCUMENT:
				// 文档
				DocumentType type = DocumentType.fromFileName(path);
				// The document icon depends on the DocumentType taken from the path; any other
				// type gets the generic file icon.
				switch(type) {
				case WORD:
					// Word
					holder.thumbnail.setImageResource(R.drawable.thumbnail_word);
					break;
				case EXCEL:
					// Excel
					holder.thumbnail.setImageResource(R.drawable.thumbnail_excel);
					break;
				case PPT:
					// PPT
					holder.thumbnail.setImageResource(R.drawable.thumbnail_ppt);
					break;
				case PDF:
					// PDF
					holder.thumbnail.setImageResource(R.drawable.thumbnail_pdf);
					break;
				case TXT:
					// TXT
					holder.thumbnail.setImageResource(R.drawable.thumbnail_txt);
					break;
				default:
					holder.thumbnail.setImageResource(R.drawable.thumbnail_default_file);
					break;
				}
				break;
			case TORRENT:
				// 种子
				holder.thumbnail.setImageResource(R.drawable.thumbnail_default_file);
				break;
			default:
				// 其他文件
				holder.thumbnail.setImageResource(R.drawable.thumbnail_default_file);
				break;
			}
		}

		// Set in both branches because a recycled CheckBox keeps its last state.
		if (item.isChecked())
			holder.checkBox.setChecked(true);
		else
			holder.checkBox.setChecked(false);

		// A new listener on each bind holds this row's current position; clicks go to toggleItem.
		holder.container.setOnClickListener(new ItemClickListener(this,
				position));
		return convertView;
	}
}
