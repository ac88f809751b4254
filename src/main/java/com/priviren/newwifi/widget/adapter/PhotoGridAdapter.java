/*
 * Shows remote photos in a sticky-header grid, grouped by the year and month of each photo's
 * creation date, newest month first. setPhotos copies the input, and groupSections parses each
 * date, buckets photos into PhotoSection objects, sorts them with SectionDateComparator and
 * flattens them into one list. The new sections and photos are handed to GridReplaceRunnable
 * through ThreadUtils.runOnUiThread, and that runnable swaps both adapter lists and notifies the
 * grid. Header methods read sections while getView reads photos, so section i must cover the next
 * count entries of photos. Selection lives in each RemoteFile's checked flag, not in the adapter.
 */
package com.priviren.newwifi.widget.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.priviren.newwifi.R;
import com.priviren.xcloud.callback.DeviceEvent;
import com.priviren.xcloud.data.RemoteFile;
import com.priviren.xcloud.image.ImageLoader;
import com.priviren.xcloud.image.ThreadUtils;
import com.priviren.xcloud.thirdparty.stickygridheaders.StickyGridHeadersLeftTitleGridView;
import com.priviren.xcloud.thirdparty.stickygridheaders.af;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Adapter for photo gridview
 */
public final class PhotoGridAdapter extends BaseAdapter implements
        af {

    /**
     * List of photos
     */
    List photos = new ArrayList();
    /**
     * List of sections
     */
    List sections = new ArrayList();
    /**
     * context
     */
    private Context context;
    /**
     * Layout inflater
     */
    private LayoutInflater inflater;
    /**
     * ImageLoader for photos
     */
    private ImageLoader imageLoader;
    /**
     * handler
     */
    private Handler handler = new Handler();

    /**
     * Offline mode
     */
    private volatile boolean offlineMode = false;
    /**
     * GridThumbnailCallback searches this grid by tag to place thumbnails that finish loading
     * after getView has returned.
     */
    StickyGridHeadersLeftTitleGridView gridView;

    /**
     * Flag of whether in selection mode
     */
    private boolean selectionMode = false;
    /**
     * Flag of whether in select-all mode
     */
    private volatile boolean allSelected = false;

    /**
     * Initialize PhotoGridAdapter.
     * 
     * @param owner
     *            Context
     * @param view
     *            Related GridView
     */
    public PhotoGridAdapter(Context owner,
            StickyGridHeadersLeftTitleGridView view) {
        // Every ThreadUtils.runOnUiThread call below is given the handler field, which was created
        // on the thread running this constructor.
        context = owner;
        gridView = view;
        inflater = LayoutInflater.from(owner);
        imageLoader = ImageLoader.getInstance(owner.getApplicationContext());
    }

    /**
     * Clear selection status.
     */
    private void clearSelection() {
        // Unchecks every photo now in the list but redraws nothing, so callers follow it with
        // refresh.
        for (Object object : photos) {
            RemoteFile photoViewer = (RemoteFile) object;
            photoViewer.setChecked(false);
        }
    }

    /**
     * groupSections sets count to the section's photo list size. The grid relies on these counts
     * adding up to getCount, and they do because the flat photo list is built from the same
     * sections in the same order.
     */
    @Override
    public final int a(int section) {
        return ((PhotoSection) sections.get(section)).count;

    }

    /**
     * A new header view gets a GridHeaderHolder as its tag, and a recycled one is returned as it
     * is. No per-section text is set here.
     */
    @Override
    public final View a(View convertView, ViewGroup parent) {
        GridHeaderHolder holder;
        if (convertView == null) {
            convertView = inflater
                    .inflate(R.layout.usb_share_grid_item_header, parent, false);
            holder = new GridHeaderHolder(this);
            convertView.setTag(holder);
        } else {
            convertView.getTag();
        }

        return convertView;
    }

    @Override
    public final int c() {
        // With no sections the grid gets 0 and asks for no headers.
        return sections == null ? 0 : sections.size();
    }

    @Override
    public final String b(int section) {
        // Month number as plain text from 1 to 12, so a May section gives "5" with no leading
        // zero.
        return String.valueOf(((PhotoSection) sections.get(section)).month);
    }

    @Override
    public final String c(int section) {
        int year = ((PhotoSection) sections.get(section)).year;
        // The section's year is the format argument of the photo_year string resource.
        return context.getString(R.string.photo_year, year);
    }

    /**
     * Get the headers of GridView, and the items in one section.
     * 
     * @param item
     *            photos
     * @param event
     *            Callback after list ready
     */
    private synchronized void groupSections(final List item,
            final DeviceEvent event) {
        // A null list posts GridResetRunnable, which empties both lists, fires the callback and
        // notifies the grid.
        if (item == null) {
            ThreadUtils.runOnUiThread(handler, new GridResetRunnable(this,
                    event));
        } else {
            Iterator iterator = item.iterator();
            // Keyed by "year/month", so the same month in two different years gives two separate
            // sections.
            HashMap groups = new HashMap();
            RemoteFile photo;
            while (iterator.hasNext()) {
                photo = (RemoteFile) iterator.next();
                String dateText = photo.getCreateDate();
                // A create date that does not match this pattern throws ParseException, and that
                // photo is logged and left out of every section. In that case getCount can be less
                // than the number of photos passed in.
                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date result;
                try {
                    result = df.parse(dateText);
                    Calendar cal = Calendar.getInstance();
                    cal.setTime(result);
                    int year = cal.get(Calendar.YEAR);
                    // Calendar counts months from 0, hence the + 1. A month index of 4 gives month
                    // 5 and a key of the year followed by "/5".
                    int month = cal.get(Calendar.MONTH) + 1;
                    String key = (new StringBuilder().append(year).append("/")
                            .append(month)).toString();
                    PhotoSection section;
                    if (groups.containsKey(key)) {
                        section = (PhotoSection) groups.get(key);
                    } else {
                        // The first photo seen for a key opens the section, and its parsed date
                        // becomes the section's sort date.
                        section = new PhotoSection(this);
                        section.photos = new ArrayList();
                        section.year = year;
                        section.month = month;
                        section.date = result;
                        groups.put(key, section);
                    }
                    // Within a section, photos keep the order they had in the input.
                    section.photos.add(photo);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }

            // HashMap values come out in no fixed order, which is why the sort below is needed.
            List sectionList = new ArrayList();
            PhotoSection section;
            for (Iterator iterator1 = groups.values().iterator(); iterator1
                    .hasNext(); sectionList.add(section)) {
                section = (PhotoSection) iterator1.next();
            }

            Collections.sort(sectionList, new SectionDateComparator(this));

            List list = new ArrayList();
            for (Iterator iterator2 = sectionList.iterator(); iterator2
                    .hasNext();) {
                PhotoSection section1 = (PhotoSection) iterator2.next();
                // count is set after sorting, and photos are appended in the same order. As a
                // result, section i starts at the sum of the counts before it: with counts 3 and
                // 2, section 1 covers positions 3 and 4.
                section1.count = section1.photos.size();
                list.addAll(section1.photos);
            }

            // Both lists are built locally here, and only the posted runnable puts them into the
            // adapter. This method never changes sections or photos itself.
            ThreadUtils.runOnUiThread(handler, new GridReplaceRunnable(this,
                    sectionList, list, event));
        }
    }

    /**
     * Refresh.
     */
    public final void refresh() {
        // The redraw is always posted through the handler, whatever thread calls this.
        ThreadUtils.runOnUiThread(handler, new GridNotifyRunnable(this));
    }

    /**
     * Set photos.
     * 
     * @param items
     *            items to be displayed
     * @param event
     *            Callback after list ready
     */
    public final void setPhotos(List items, DeviceEvent event) {
        // The caller's list is copied, so it can change afterwards without affecting the grid. A
        // null argument becomes an empty list, which leaves the grid with no sections and no
        // photos.
        List list = new ArrayList();
        if (items != null) {
            list.addAll(items);
        }
        groupSections(list, event);
    }

    /**
     * Set offline flag.
     * 
     * @param flag
     *            Whether in offline mode
     */
    public final void setOfflineMode(boolean flag) {
        // getView reads this flag; while it is set, thumbnails come only from the loader's cache.
        offlineMode = flag;
    }

    /**
     * Clear data.
     */
    public final void clearAll() {
        ThreadUtils.runOnUiThread(handler, new GridClearRunnable(this));
    }

    /**
     * Open or close selection mode.
     * 
     * @param selection
     *            Whether to open
     */
    public final void setSelectionMode(boolean selection) {

        // Calling this with the current value does nothing and triggers no redraw.
        if (selectionMode != selection) {
            selectionMode = selection;
            if (!selection) {
                /** clear all the selection when leaving selection mode */
                clearSelection();
                // allSelected is reset as well, so a later setAllSelected(true) is not skipped as
                // a same-value call.
                allSelected = false;
            }
            refresh();
        }
    }

    /**
     * Set the select all mode
     * 
     * @param selected
     *            Whether to set to select all mode
     */
    public final void setAllSelected(boolean selected) {
        // Calling this with the current value is ignored, so setting true twice in a row checks
        // the photos only once.
        if (allSelected != selected) {
            allSelected = selected;
            if (allSelected) {
                // Only the photos in the list right now are checked. Photos set afterwards by
                // setPhotos keep their own checked flags.
                for (Object object : photos) {
                    RemoteFile photoViewer = (RemoteFile) object;
                    photoViewer.setChecked(true);
                }
                refresh();
            } else {
                clearSelection();
                refresh();
            }
        }
    }

    /**
     * Whether in selection mode
     * 
     * @return selectionMode
     */
    public final boolean isSelectionMode() {
        return selectionMode;
    }

    /**
     * Get selected photos.
     * 
     * @return selected photos
     */
    public final List getSelectedPhotos() {
        // The walk follows display order, so selected photos come back newest month first, in a
        // new list on each call.
        List selectedPhotos = new ArrayList();
        for (Object photo : photos) {
            RemoteFile photoViewer = (RemoteFile) photo;
            if (photoViewer.isChecked()) {
                selectedPhotos.add(photoViewer);
            }
        }
        return selectedPhotos;
    }

    /**
     * Get selected items.
     * 
     * @return selected items
     */
    public final List getSelectedItems() {
        List selectedItems = new ArrayList();
        // The walk follows display order, as in getSelectedPhotos.
        for (Object photo : photos) {
            RemoteFile photoViewer = (RemoteFile) photo;
            if (photoViewer.isChecked()) {
                selectedItems.add(photoViewer);
            }
        }
        return selectedItems;
    }

    @Override
    public final int getCount() {
        return photos == null ? 0 : photos.size();
    }

    @Override
    public final Object getItem(int position) {
        // There is no range check here; getView checks the position before calling this.
        return photos == null ? null : (RemoteFile) photos.get(position);
    }

    @Override
    public final long getItemId(int position) {
        // The position doubles as the id, so an id can point to a different photo after setPhotos.
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        GridItemHolder holder = null;
        if (convertView == null) {
            // The holder keeps the three child views and is stored as the view's tag, so recycled
            // views skip the findViewById lookups.
            holder = new GridItemHolder(this);
            convertView = inflater.inflate(R.layout.usb_share_grid_item, null);
            holder.thumbnail = (ImageView) convertView
                    .findViewById(R.id.usb_share_item_thumbnail);
            holder.checkBox = (CheckBox) convertView
                    .findViewById(R.id.usb_share_item_checkbox);
            holder.container = (LinearLayout) convertView
                    .findViewById(R.id.usb_share_item_layout);
            convertView.setTag(holder);
        } else {
            holder = (GridItemHolder) convertView.getTag();
        }

        // A position outside 0 to getCount()-1 returns the recycled view unchanged.
        if ((position >= 0) && (position <= getCount() - 1)) {
            // The checkbox is hidden first so a recycled view does not keep one from an earlier
            // row.
            holder.checkBox.setVisibility(View.GONE);
            final RemoteFile photo = (RemoteFile) getItem(position);
            if (photo == null) {
                // set visibility
                holder.thumbnail.setVisibility(View.GONE);
                holder.checkBox.setVisibility(View.GONE);

                // An Integer tag never equals a path string, so no pending thumbnail callback can
                // find this view.
                holder.thumbnail.setTag(Integer.valueOf(position));
                holder.thumbnail.setImageBitmap(null);
            } else {
                // The absolute path is both the image loader key and the thumbnail's tag.
                final String key = photo.getAbsolutePath();
                // A photo at position 7 gets the tag "checkBox7".
                holder.checkBox.setTag("checkBox" + position);
                // get selection mode
                if (selectionMode == true) {
                    holder.checkBox.setVisibility(View.VISIBLE);
                } else {
                    holder.checkBox.setVisibility(View.GONE);
                }
                /** no matter whether visible, should set the checked status */
                holder.checkBox.setChecked(photo.isChecked());
                // GridThumbnailCallback finds the view by this tag when an async load finishes.
                // Once the view is recycled for another photo its tag changes, so a late result
                // for the old path does not land on it.
                holder.thumbnail.setTag(key);
                if (!offlineMode) {
                    // When load returns null the placeholder is shown, and the callback created
                    // here is what can set the real drawable later.
                    Drawable thumbnail = imageLoader.load(key,
                            new GridThumbnailCallback(this, key));
                    if (thumbnail != null) {
                        holder.thumbnail.setImageDrawable(thumbnail);
                    } else {
                        holder.thumbnail
                                .setImageResource(R.drawable.bg_default_photos);
                    }
                } else {
                    // Offline, no callback is passed, so an uncached photo keeps the placeholder.
                    if (imageLoader.isCached(key)) {
                        /* from cache */
                        Drawable thumbnail = imageLoader.load(key, null);
                        if (thumbnail != null) {
                            holder.thumbnail.setImageDrawable(thumbnail);
                        } else {
                            holder.thumbnail
                                    .setImageResource(R.drawable.bg_default_photos);
                        }
                    } else {
                        holder.thumbnail.setImageResource(R.drawable.bg_default_photos);
                    }
                }
            }
        }
        return convertView;
    }
}
