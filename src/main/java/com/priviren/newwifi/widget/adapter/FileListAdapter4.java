/*
 * Lists local media folders, with each row showing the folder name and a fixed default icon.
 * setItems does not touch the list directly: it posts a RefreshRunnable through ThreadUtils on the
 * adapter's own handler. That runnable replaces the contents of items and calls
 * notifyDataSetChanged, so the data changes on the handler's thread.
 */
package com.priviren.newwifi.widget.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.priviren.xcloud.R;
import com.priviren.xcloud.data.LocalMediaFolder;
import com.priviren.xcloud.image.ThreadUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 本地文件目录
 */
public final class FileListAdapter4 extends BaseAdapter {
    private Context context;
    /**
     * Bound to the thread that constructs the adapter, and setItems posts to it.
     */
    private Handler handler = new Handler();
    private ListView listView;
    /**
     * Package-visible so RefreshRunnable can clear and refill it in place.
     */
    List items = new ArrayList();
    private LayoutInflater inflater;

    public FileListAdapter4(Context context, ListView listView) {
        super();
        this.context = context;
        this.listView = listView;
        this.inflater = LayoutInflater.from(context);
    }

    public final void setItems(List<LocalMediaFolder> items) {
        ThreadUtils.runOnUiThread(handler, new RefreshRunnable(this, items));
    }

    @Override
    public final int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public final Object getItem(int position) {
        return items == null ? null : (LocalMediaFolder) items.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        ItemHolder viewHolder = null;
        // Inflates and caches the two views in an ItemHolder tag only for a new row. Recycled rows
        // reuse the holder.
        if (convertView == null) {
            viewHolder = new ItemHolder(this);
            convertView = inflater.inflate(R.layout.item_jump_to_folder, null);
            viewHolder.icon = (ImageView) convertView.findViewById(R.id.item_jump_iv);
            viewHolder.label = (TextView) convertView.findViewById(R.id.item_jump_tv);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ItemHolder) convertView.getTag();
        }
        // Positions outside 0 to count − 1 return the row unchanged.
        if (!(position < 0 || position > getCount() - 1)) {
            LocalMediaFolder folder = (LocalMediaFolder) getItem(position);
            File file = folder.getFile();
            // A folder with no File leaves the recycled row's old text and icon in place.
            if (file != null) {
                String path = file.getAbsolutePath();
                int count = folder.getFileNum();
                viewHolder.label.setText(folder.getFolderName());
                viewHolder.icon.setImageResource(R.drawable.jump_to_folder_default);
            }
        }
        return convertView;
    }
}
