/*
 * Binds LocalFile entries to ListView rows that show the file name, its formatted size and a
 * selection checkbox. A tap on a row goes to a FileCheckListener made for that row, which flips
 * the item's checked flag and updates the visible checkbox found by its position tag. Checked
 * state lives on the LocalFile objects, not on the views, so getView restores it on every bind.
 * toggleSelectAll, deselectAll and getSelectedItems walk the whole list to set or collect that
 * state. List replacement and redraws run as FileListUpdateTask and FileRefreshTask through
 * ThreadUtils.runOnUiThread with the adapter's handler.
 */
package com.priviren.newwifi.widget.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.priviren.newwifi.R;
import com.priviren.xcloud.data.LocalFile;
import com.priviren.xcloud.image.FileUtils;
import com.priviren.xcloud.image.ThreadUtils;

import java.util.ArrayList;
import java.util.List;

public final class FileAdapter extends BaseAdapter {

	private Context context;

	/**
	 * Package-private so FileListUpdateTask can clear and refill it.
	 */
	List items = new ArrayList();

	private Handler handler = new Handler();

	private RelativeLayout container;

	private LayoutInflater inflater;

	/**
	 * Package-private so FileCheckListener can look up checkboxes by tag.
	 */
	ListView listView;
	
	/**
	 * True only after toggleSelectAll has checked every item; deselectAll resets it.
	 */
	private volatile boolean allSelected = false;

	public FileAdapter(Context context, RelativeLayout container,
			ListView listView) {
		this.context = context;
		this.container = container;
		this.listView = listView;
		this.inflater = LayoutInflater.from(context);
	}

	public void refresh() {
		ThreadUtils.runOnUiThread(handler, new FileRefreshTask(this));
	}

	public void setItems(List list) {
		ThreadUtils.runOnUiThread(handler, new FileListUpdateTask(this, list));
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
	
	public boolean getAllSelected() {
		return this.allSelected;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup viewgroup) {
		View view = convertView;
		FileViewHolder holder = null;
		if (view == null) {
			holder = new FileViewHolder(this);
			view = inflater.inflate(R.layout.file_item, null);
			holder.nameView = (TextView) view.findViewById(R.id.file_name);
			holder.sizeView = (TextView) view.findViewById(R.id.file_size);
			holder.rowLayout = (LinearLayout) view.findViewById(R.id.row_layout);
			holder.checkBox = (CheckBox) view.findViewById(R.id.checkyBox);
			view.setTag(holder);
		} else {
			holder = (FileViewHolder) view.getTag();
		}
		// When the item or its file is null, a recycled view keeps whatever it showed before.
		LocalFile fileitem = (LocalFile) getItem(position);
		if (fileitem != null && fileitem.getFile() != null) {
			holder.nameView.setText(fileitem.getFile().getName());
			String size = FileUtils.formatFileSize(fileitem.getFile().length(), 1);
			holder.sizeView.setText(context.getString(R.string.file_Size_high,
					size));
			holder.checkBox.setChecked(fileitem.isChecked());
			// The tag is "checkBox" plus the position, for example "checkBox4" for row 4.
			// FileCheckListener builds the same string to find this checkbox, so the two formats
			// must match.
			holder.checkBox.setTag("checkBox" + position);
			// A new listener is attached on each bind so that a recycled row always toggles the
			// item it now shows.
			holder.rowLayout.setOnClickListener(new FileCheckListener(this, fileitem, position));
		}
		return view;
	}

	public void toggleSelectAll() {
		// The first call checks every item and sets allSelected; the next call clears them all, so
		// repeated calls alternate between the two states.
		if(!allSelected) {
			for (Object obj : items) {
				LocalFile fileitem = (LocalFile) obj;
				fileitem.setChecked(true);
			}
			allSelected = true;
			refresh();
		}
		else {
			deselectAll();
			refresh();
			allSelected = false;
		}
	}

	/**
	 * 清除选择状态
	 */
	public void deselectAll() {
		for (Object obj : items) {
			LocalFile fileitem = (LocalFile) obj;
			fileitem.setChecked(false);
		}
		allSelected = false;
	}

	/**
	 * 获取选中的文件
	 */
	public List getSelectedItems() {
		// Returns a new list in item order, which is empty when nothing is checked; the adapter's
		// own list is left unchanged.
		List localFileList = new ArrayList();
		for (Object obj : items) {
			LocalFile fileKey = (LocalFile) obj;
			if (fileKey.isChecked()) {
				localFileList.add(fileKey);
			}
		}
		return localFileList;
	}

	public void clearItems() {
		// Empties the list without notifying the ListView; a later refresh or setItems redraws it.
		items.clear();
	}
}
