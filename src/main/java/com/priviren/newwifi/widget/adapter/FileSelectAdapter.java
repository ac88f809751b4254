/*
 * Lists media folders with a name, thumbnail and checkbox, and tracks which ones the user has
 * checked. The check state lives on each LocalMediaFolder, so toggleItem flips it in place and
 * posts a redraw, while getCheckedItems collects checked folders from the current items. setItems
 * hands the new list to SetFileListRunnable2, which replaces the items on the UI thread.
 */
package com.priviren.newwifi.widget.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.priviren.newwifi.R;
import com.priviren.xcloud.data.LocalMediaFolder;
import com.priviren.xcloud.image.ThreadUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public final class FileSelectAdapter extends BaseAdapter{
	List items = new ArrayList();

	private ListView listView;

	private Context context;

	private LayoutInflater inflater;
	
	private final Handler handler = new Handler();
	public FileSelectAdapter(Context context, ListView lv) {
		this.context = context;
		this.listView = lv;
		inflater = LayoutInflater.from(context);
	}
	/**
	 * Returns a new list in item order, empty when nothing is checked; every item must be a
	 * LocalMediaFolder.
	 */
	public List getCheckedItems(){
		List checkedItems = new ArrayList();
		for(LocalMediaFolder media : (List<LocalMediaFolder>) items){
			if(media.isChecked()){
				checkedItems.add(media);
			}
		}
		return checkedItems;
	}
	public void toggleItem(int position) {
		// Out-of-range positions are ignored, e.g. 5 on a five-item list.
		if(position < 0 || position >= items.size()){
			return;
		}
		LocalMediaFolder entity = (LocalMediaFolder) items.get(position);
		entity.setChecked(!entity.isChecked());
		// The redraw is posted through the handler, as every list change here is.
		ThreadUtils.runOnUiThread(handler, new NotifyFileListRunnable(this));
	}
	public void setItems(final List list) {
		ThreadUtils.runOnUiThread(handler, new SetFileListRunnable2(this,list));
	}
	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}
	@Override
	public Object getItem(int position) {
		return items == null ? null : (LocalMediaFolder)items.get(position);
	}
	@Override
	public long getItemId(int arg0) {
		return arg0;
	}
	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		FileViewHolder4 holder;
		if (view == null) {
			view = inflater.inflate(R.layout.list_item_file_select, null);
			holder = new FileViewHolder4(this);
			holder.titleText = (TextView) view.findViewById(R.id.pp_filepath);
			holder.checkBox = (CheckBox) view.findViewById(R.id.pp_cb);
			holder.icon = (ImageView) view.findViewById(R.id.pp_iv);
			view.setTag(holder);
		} else {
			holder = (FileViewHolder4) view.getTag();
		}
		// A position past the end, e.g. after the list shrank, returns the view with its old
		// contents.
		if(position < 0 || position > getCount() -1){
			return view;
		}
		final LocalMediaFolder localMediaFolder = (LocalMediaFolder) getItem(position);
		File localFile = localMediaFolder.getFile();
		// A folder without a file keeps whatever this recycled view last showed.
		if (localFile == null) {
			return view;
		}
		String filePath = localFile.getAbsolutePath();
		boolean checked = localMediaFolder.isChecked();
		holder.titleText.setText(localMediaFolder.getFolderName());
		holder.icon.setTag(filePath);
		// A recycled bitmap can no longer be drawn, so it falls back to the placeholder like a
		// missing one.
		if(localMediaFolder.getBitmap() == null || localMediaFolder.getBitmap().isRecycled()){
			holder.icon.setImageResource(R.drawable.ic_list_image);
		}else{
			holder.icon.setImageBitmap(localMediaFolder.getBitmap());
		}
		holder.checkBox.setChecked(checked);
		return view;
	}
}
