/*
 * Binds a list of RemoteFile entries to rows of a list view, each showing a name and an icon. A
 * folder gets the folder icon; any other file gets an icon chosen from its file category and, for
 * documents, its document type. Callers never touch the list directly. setItems and clearItems
 * wrap the change in a SetFileGridRunnable or ClearFileGridRunnable and pass it to
 * ThreadUtils.runOnUiThread with the adapter's Handler. Those runnables edit the items list and
 * notify, and the list view then rebuilds rows through getCount and getView.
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

import com.priviren.newwifi.R;
import com.priviren.xcloud.callback.DeviceEvent;
import com.priviren.xcloud.data.RemoteFile;
import com.priviren.xcloud.image.ThreadUtils;
import com.priviren.xcloud.status.DocumentType;
import com.priviren.xcloud.status.FileCategory;

import java.util.ArrayList;
import java.util.List;

/**
 * 文件列表-平铺显示适配器
 */
public final class FileGridAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private ListView listView;
    /**
     * Created when the adapter is constructed, so it is bound to the Looper of the constructing
     * thread; every list change is routed through it.
     */
    private Handler handler = new Handler();
    private Context context;
    /**
     * Package-private so the update runnables can clear and refill this same list object in place.
     * Entries are read back as RemoteFile.
     */
    List items = new ArrayList();

    public FileGridAdapter(final Context context, final ListView listView) {
        this.context = context;
        this.listView = listView;
        inflater = LayoutInflater.from(context);
    }

    public final void clearItems() {
        ThreadUtils.runOnUiThread(this.handler, new ClearFileGridRunnable(this));
    }

    /**
     * A null list is ignored and the current items stay. Otherwise the callback, if given, fires
     * after the new items are in and the view is notified.
     */
    public final void setItems(List items, DeviceEvent callback) {
        ThreadUtils.runOnUiThread(this.handler, new SetFileGridRunnable(this, items, callback));
    }

    @Override
    public final int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public final Object getItem(int position) {
        return items == null ? null : (RemoteFile) items.get(position);
    }

    @Override
    public final long getItemId(int position) {
        // The id is only the position, so an id does not follow its file when the list is
        // replaced.
        return position;
    }

    @Override
    public final View getView(final int position, View convertView, ViewGroup parent) {
        FileGridViewHolder holder;
        RemoteFile file = null;
        // Rows are recycled: a layout is inflated and its views cached in a holder tag only when
        // the list view offers no row to reuse.
        if (null == convertView) {
            holder = new FileGridViewHolder(this);
            convertView = inflater.inflate(R.layout.gridview_item_files, null);
            holder.icon = (ImageView) convertView.findViewById(R.id.item_file_logo);
            holder.name = (TextView) convertView.findViewById(R.id.item_file_name);
            convertView.setTag(holder);
        } else {
            holder = (FileGridViewHolder) convertView.getTag();
        }
        // Guards against positions outside 0..count-1. For example, position 4 after the list
        // shrank to 3 entries leaves file null, and the row is returned without new text or icon.
        if (position >= 0 && position <= getCount() - 1) {
            file = (RemoteFile) getItem(position);
        }
        if (file != null) {
            String name = file.getName();
            file.getCreateDate();
            holder.name.setText(name);
            // Folders get their icon without looking at the name. Other entries are classed from
            // the name alone through FileCategory.fromFileName.
            if (file.isDirectory()) {
                holder.icon.setImageResource(R.drawable.bg_item_file_folder);
            } else {
                FileCategory fileCategory = FileCategory.fromFileName(name);
                switch (fileCategory) {
                    case AUDIO:
                        holder.icon.setImageResource(R.drawable.bg_item_file_audio);
                        break;
                    case VIDEO:
                        holder.icon.setImageResource(R.drawable.bg_item_file_video);
                        break;
                    case IMAGE:
                        holder.icon.setImageResource(R.drawable.bg_item_file_image);
                        break;
                    case DOCUMENT:
                        // Only documents get a second lookup by DocumentType. A document type
                        // without its own case uses the general icon, as does any category other
                        // than audio, video, image and document.
                        DocumentType documentType = DocumentType.fromFileName(name);
                        switch (documentType) {
                            case TXT:
                                holder.icon.setImageResource(R.drawable.bg_item_file_txt);
                                break;
                            case WORD:
                                holder.icon.setImageResource(R.drawable.bg_item_file_doc);
                                break;
                            case EXCEL:
                                holder.icon.setImageResource(R.drawable.bg_item_file_excel);
                                break;
                            case PPT:
                                holder.icon.setImageResource(R.drawable.bg_item_file_excel);
                                break;
                            case PDF:
                                holder.icon.setImageResource(R.drawable.bg_item_file_pdf);
                                break;
                            default:
                                holder.icon.setImageResource(R.drawable.bg_item_file_general);
                                break;
                        }
                        break;
                    default:
                        holder.icon.setImageResource(R.drawable.bg_item_file_general);
                        break;
                }
            }
        }
        // A recycled row keeps the text and icon it had before when file is null.
        return convertView;
    }
}
