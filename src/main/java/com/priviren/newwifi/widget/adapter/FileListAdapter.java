/*
 * Backs a ListView of files that mixes remote listing entries (RemoteFile) and transfers
 * (DownloadTask), binding rows through a FileViewHolder2 kept as the row view's tag. Changes to
 * the item list go through small Runnable tasks handed to ThreadUtils.runOnUiThread with this
 * adapter's handler, and those tasks call notifyDataSetChanged after changing it. Selection is
 * kept twice, as an "isChecked" extra on the BaseFile and in checkedItems, with RemoteFile
 * directories also listed in checkedDirectories; toggleItem and selectAll keep these in step, and
 * replaceItems clears the lists. Taps on a row's action button reach the registered
 * ItemClickListener through FileItemClickListener.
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
import android.widget.ProgressBar;
import android.widget.TextView;

import com.priviren.newwifi.R;
import com.priviren.xcloud.callback.DeviceEvent;
import com.priviren.xcloud.callback.ItemClickListener;
import com.priviren.xcloud.constants.DateFormats;
import com.priviren.xcloud.data.BaseFile;
import com.priviren.xcloud.data.DownloadTask;
import com.priviren.xcloud.data.RemoteFile;
import com.priviren.xcloud.image.FileUtils;
import com.priviren.xcloud.image.ThreadUtils;
import com.priviren.xcloud.status.DocumentType;
import com.priviren.xcloud.status.FileCategory;
import com.priviren.xcloud.status.TransferState;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class FileListAdapter extends BaseAdapter {
    /**
     * Holds BaseFile rows, of which getView draws RemoteFile and DownloadTask entries;
     * package-private so the append, clear and replace tasks can change it.
     */
    ArrayList items = new ArrayList();
    /**
     * Items selected, in the order they were checked; meant to agree with the isChecked extras on
     * those items.
     */
    List checkedItems = new ArrayList();
    /**
     * The part of checkedItems that are RemoteFile directories.
     */
    List checkedDirectories = new ArrayList();

    private boolean editMode;
    private LayoutInflater inflater;
    private Context context;
    /**
     * Created on the constructing thread, so it posts to that thread's Looper; the adapter has to
     * be built on a thread that has one.
     */
    private Handler handler = new Handler();
    /**
     * Read by FileItemClickListener and passed as the first argument of onItemClick2.
     */
    ListView listView;
    /**
     * Null until setClickListener is called; FileItemClickListener checks it before calling.
     */
    ItemClickListener clickListener;

    public FileListAdapter(Context context, ListView listView) {
        this.context = context;
        this.listView = listView;
        
        this.inflater = LayoutInflater.from(context);
    }


	// 判断列表项是否已经被选中
    private boolean isItemChecked(int position) {
        BaseFile item = (BaseFile)getItem(position);
        // A missing extra counts as unchecked, so items that were never toggled need no setup.
        return item.getExtra("isChecked") != null && (Boolean)item.getExtra("isChecked");
    }

    // 选中/取消选中列表项
    public final void toggleItem(int position) {
        BaseFile item = (BaseFile)getItem(position);

        // Unchecking removes the item from both lists and checking appends it, so toggling the
        // same row twice leaves both lists as they were.
        if (isItemChecked(position)) {
            this.checkedItems.remove(item);
            item.putExtra("isChecked", Boolean.valueOf(false));
            
            // Only RemoteFile directories go into checkedDirectories; DownloadTask rows are
            // tracked in checkedItems alone.
            if (item instanceof RemoteFile) {
                RemoteFile remoteFile = (RemoteFile) item;
                if (remoteFile.isDirectory()) {
                    this.checkedDirectories.remove(remoteFile);
                }
            }
        } else {
            this.checkedItems.add(item);
            item.putExtra("isChecked", Boolean.valueOf(true));
            
            if (item instanceof RemoteFile) {
                RemoteFile reomteFile = (RemoteFile) item;
                if (reomteFile.isDirectory()) {
                    this.checkedDirectories.add(reomteFile);
                }
            }
        }

        // Posts a redraw so the row's checkbox shows the new state.
        refresh();
    }

    public final void setClickListener(ItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Appends without touching selection; the task ignores a null list.
     */
    public final void addItems(List items) {
        FileListAppendTask appendTask = new FileListAppendTask(this, items);
        ThreadUtils.runOnUiThread(this.handler, appendTask);
    }

    /**
     * Swaps the whole list and drops all selections, then calls callback after the redraw; a null
     * list skips all of it, callback included.
     */
    public final void replaceItems(List items, DeviceEvent callback) {
        FileListReplaceTask replaceTask = new FileListReplaceTask(this, items, callback);
        ThreadUtils.runOnUiThread(this.handler, replaceTask);
    }


	/**
	 * Does nothing when the mode is unchanged; leaving edit mode unchecks all items first, so no
	 * selection outlives the hidden checkboxes.
	 */
	public final void setEditMode(boolean mode) {
        if (mode != this.editMode) {
            this.editMode = mode;
            if (!this.editMode) {
                selectAll(false);
            }
            refresh();
        }
    }

    public final boolean isEditMode() {
        return editMode;
    }

    /**
     * Returns the adapter's own list, not a copy, so a caller that changes it changes the
     * selection without updating the isChecked extras.
     */
    public final List getCheckedItems() {
        return this.checkedItems;
    }

    /**
     * Both lists are emptied first and then the flag is written on every item; with select true,
     * items [folder A, file B] end as checkedItems [A, B] and checkedDirectories [A], and with
     * false both lists stay empty.
     */
    public final void selectAll(boolean select) {
        Iterator iter = this.items.iterator();
        this.checkedItems.clear();
        this.checkedDirectories.clear();
        while (iter.hasNext()) {
            BaseFile dataItem = (BaseFile) iter.next();
            dataItem.putExtra("isChecked", Boolean.valueOf(select));
            
            if (select) {
                this.checkedItems.add(dataItem);
                if (dataItem instanceof RemoteFile) {
                    RemoteFile remoteFile = (RemoteFile) dataItem;
                    if (remoteFile.isDirectory()) {
                        this.checkedDirectories.add(remoteFile);
                    }
                }
            } else {
                this.checkedDirectories.clear();
            }
        }
        
        refresh();
    }

    public final List getCheckedDirectories() {
        return this.checkedDirectories;
    }

    /**
     * Posts notifyDataSetChanged through the handler, the same way the list changes are posted.
     */
    public final void refresh() {
        FileListRefreshTask refreshTask = new FileListRefreshTask(this);
        ThreadUtils.runOnUiThread(this.handler, refreshTask);
    }

    /**
     * Leaves checkedItems and checkedDirectories untouched; replaceItems and selectAll are what
     * empty them wholesale.
     */
    public final void clearItems() {
        FileListClearTask clearTask = new FileListClearTask(this);
        ThreadUtils.runOnUiThread(this.handler, clearTask);
    }

    @Override
    public final int getCount() {
        return items.size();
    }

    @Override
    public final Object getItem(int index) {
        return this.items.get(index);
    }

    /**
     * The id is the row position, so it shifts whenever rows are inserted or removed.
     */
    @Override
    public final long getItemId(int index) {
        return index;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        FileViewHolder2 holder;
        View rootView = convertView;
        // A row is inflated and its holder filled only when no recycled view is offered; otherwise
        // the holder comes back from the view's tag.
        if (convertView == null) {
            // With a null parent the layout root's own layout parameters are not applied.
            rootView = this.inflater.inflate(R.layout.file_item, null);
            holder = new FileViewHolder2(this);
            holder.rowView = rootView.findViewById(R.id.file_item_layout);
            holder.checkBox = ((CheckBox) rootView.findViewById(R.id.file_item_checkbox));
            holder.typeIcon = ((ImageView) rootView.findViewById(R.id.file_item_type_icon));
            holder.nameText = ((TextView) rootView.findViewById(R.id.file_item_title));
            holder.titleText = ((TextView) rootView.findViewById(R.id.file_item_date));
            holder.progressText = (TextView) rootView.findViewById(R.id.progress_size_text);
            holder.sizeText = ((TextView) rootView.findViewById(R.id.file_item_size));
            holder.progressBar = (ProgressBar) rootView.findViewById(R.id.transmit_progress);
            holder.statusText = ((TextView) rootView.findViewById(R.id.progress_status));
            holder.statusIcon = (ImageView) rootView.findViewById(R.id.progress_status_icon);
            holder.actionButton = (ImageView) rootView.findViewById(R.id.download_action_button);
            rootView.setTag(holder);
        } else {
            holder = (FileViewHolder2) rootView.getTag();
        }

        // Items that are neither RemoteFile nor DownloadTask set no text below, so a recycled row
        // keeps the previous row's text.
        String fileName = "";
        boolean isDirectory = false;
        BaseFile dataItem = (BaseFile) getItem(position);
        if (dataItem instanceof RemoteFile) {
            RemoteFile remoteFile = (RemoteFile) dataItem;
            
            fileName = remoteFile.getName();
            String createDate = remoteFile.getCreateDate();
            
            isDirectory = remoteFile.isDirectory();
            if (!isDirectory) {
                long fileSize = remoteFile.getSize();
                holder.sizeText.setVisibility(View.VISIBLE);
                holder.sizeText.setText(FileUtils.formatSize(fileSize, 1).toString());
            } else {
                holder.sizeText.setVisibility(View.GONE);
            }
            
            holder.titleText.setText(createDate);
            holder.nameText.setText(fileName);
            holder.progressText.setVisibility(View.GONE);
            // This shows the size again even for directories; the isDirectory block after the
            // edit-mode check hides it, so that later block decides the final state.
            holder.sizeText.setVisibility(View.VISIBLE);
            holder.progressBar.setVisibility(View.GONE);
            holder.statusIcon.setVisibility(View.GONE);
            // Remote entries never show transfer widgets or the action button.
            holder.actionButton.setVisibility(View.GONE);
            holder.statusText.setVisibility(View.GONE);
            holder.statusIcon.setVisibility(View.GONE);
        } else if (dataItem instanceof DownloadTask) {
            DownloadTask downloadTask = (DownloadTask) dataItem;
            fileName = downloadTask.getFileName();
            
            downloadTask.getCreateDate().toString();
            long fileSize = downloadTask.getFileSize();
            
            holder.rowView.setTag(downloadTask.getTaskId());
            // A finished transfer shows its size, date and action button; other states show a
            // progress bar, "transferred/total" text and a state icon.
            if (downloadTask.getState() == TransferState.SUCCESS) {
                holder.progressText.setVisibility(View.INVISIBLE);
                holder.sizeText.setVisibility(View.VISIBLE);
                holder.progressBar.setVisibility(View.INVISIBLE);
                holder.titleText.setText(DateFormats.dateFormat.format(downloadTask.getCreateDate()).toString());
                holder.statusText.setVisibility(View.INVISIBLE);
                holder.statusIcon.setVisibility(View.GONE);
                holder.actionButton.setVisibility(View.VISIBLE);
                holder.nameText.setText(fileName);
                holder.sizeText.setText(FileUtils.formatSize(fileSize, 1).toString());
            } else {
                holder.progressText.setVisibility(View.VISIBLE);
                holder.sizeText.setVisibility(View.INVISIBLE);
                holder.progressBar.setVisibility(View.VISIBLE);
                holder.statusText.setVisibility(View.VISIBLE);
                holder.titleText.setText(DateFormats.dateFormat.format(downloadTask.getCreateDate()).toString());
                holder.nameText.setText(fileName);
                
                TransferState taskState = downloadTask.getState();
               // All three branches fill progress the same way and differ only in icon; a state
               // other than SUCCESS, TRANSMITING or WAITING gets the pause icon.
               switch (taskState) {
                case TRANSMITING:
                    holder.progressText.setText(FileUtils.formatSize(downloadTask.getTransferredSize(), 1).toString() + "/" + FileUtils.formatSize(fileSize, 1).toString());
                    holder.progressBar.setProgress(downloadTask.getProgress());
                    holder.statusIcon.setVisibility(View.VISIBLE);
                    holder.statusIcon.setImageResource(R.drawable.ic_state_downloading);
                    holder.actionButton.setVisibility(View.GONE);
                    break;
                case WAITING:
                    holder.progressText.setText(FileUtils.formatSize(downloadTask.getTransferredSize(), 1).toString() + "/" + FileUtils.formatSize(fileSize, 1).toString());
                    holder.progressBar.setProgress(downloadTask.getProgress());
                    holder.statusIcon.setVisibility(View.VISIBLE);
                    holder.statusIcon.setImageResource(R.drawable.ic_state_waiting);
                    holder.actionButton.setVisibility(View.GONE);
                    break;
                default:
                    holder.progressText.setText(FileUtils.formatSize(downloadTask.getTransferredSize(), 1).toString() + "/" + FileUtils.formatSize(fileSize, 1).toString());
                    holder.progressBar.setProgress(downloadTask.getProgress());
                    holder.statusIcon.setVisibility(View.VISIBLE);
                    holder.statusIcon.setImageResource(R.drawable.ic_state_pause);
                    holder.actionButton.setVisibility(View.GONE);
                    break;
                }
            }
        }

        
        // This runs after the state branches, so in edit mode the action button is hidden even for
        // finished transfers, and the checkbox mirrors the isChecked extra.
        if (this.editMode) {
            holder.checkBox.setVisibility(View.VISIBLE);
            holder.actionButton.setVisibility(View.GONE);
            boolean isItemChecked = isItemChecked(position);
            holder.checkBox.setChecked(isItemChecked);
        } else {
            holder.checkBox.setVisibility(View.GONE);
        }

        
        // isDirectory stays false for DownloadTask rows, so they always take the file-name path
        // below.
        if (isDirectory) {
            holder.typeIcon.setImageResource(R.drawable.folder_normal2);
            holder.sizeText.setVisibility(View.GONE);
        } else {
            // The icon is picked from the file name: image, audio and video have their own art,
            // documents are split further by DocumentType, and anything else falls back to
            // img_doc.
            FileCategory fileCategory = FileCategory.fromFileName(fileName);
            ImageView typeIcon = holder.typeIcon;
            switch (fileCategory) {
                case IMAGE:
                    typeIcon.setImageResource(R.drawable.img_img);
                    break;
                case AUDIO:
                    typeIcon.setImageResource(R.drawable.img_music);
                    break;
                case VIDEO:
                    typeIcon.setImageResource(R.drawable.img_video);
                    break;
                case DOCUMENT:
                    DocumentType documentType = DocumentType.fromFileName(fileName);
                    switch (documentType) {
                    case WORD:
                        typeIcon.setImageResource(R.drawable.img_word);
                        break;
                    case EXCEL:
                        typeIcon.setImageResource(R.drawable.img_excel);
                        break;
                    case PDF:
                        typeIcon.setImageResource(R.drawable.img_pdf);
                        break;
                    case PPT:
                        typeIcon.setImageResource(R.drawable.img_ppt);
                        break;
                    case TXT:
                        typeIcon.setImageResource(R.drawable.img_txt);
                        break;
                    default:
                        typeIcon.setImageResource(R.drawable.img_doc);
                        break;
                    }
                    break;
                default:
                    typeIcon.setImageResource(R.drawable.img_doc);
                    break;
            }
        }

        // A new listener per bind captures the current position, so a recycled button never
        // reports the row it showed before.
        holder.actionButton.setOnClickListener(new FileItemClickListener(this, holder, position));

        holder.statusIcon.setFocusable(false);

        return rootView;
    }
}
