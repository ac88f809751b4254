/*
 * Feeds a Gallery of full-size previews, one ThumbnailCache per item, and only shows a bitmap that
 * an item already holds. setItems posts PreviewUpdateRunnable to replace the list through the
 * handler. removeItem removes the item at once and posts only the redraw. release frees every
 * bitmap and sets items, context and inflater to null. After release, getCount returns 0 and a
 * posted update skips the copy, because it checks for a null list.
 */
package com.priviren.newwifi.widget.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.TextView;

import com.priviren.newwifi.R;
import com.priviren.xcloud.data.ThumbnailCache;
import com.priviren.xcloud.image.ThreadUtils;
import com.priviren.xcloud.widget.expand.CircleProgressBar;
import com.priviren.xcloud.widget.expand.ImageViewTouchBase;

import java.util.ArrayList;
import java.util.List;

/**
 * Gallery Adapter for preview photos
 */
public final class PreviewGalleryAdapter extends BaseAdapter {
    /**
     * Bitmap items
     */
    List items = new ArrayList();
    /**
     * context
     */
    private Context context;
    /**
     * layout inflater
     */
    private LayoutInflater inflater;
    /**
     * Handler
     */
    private Handler handler = new Handler();

    /**
     * Initialize Gallery.
     * 
     * @param owner
     *            Context
     */
    public PreviewGalleryAdapter(Context owner) {
        inflater = LayoutInflater.from(owner);
        context = owner;
    }

    /**
     * Release resources
     */
    public final void release() {
        // Each item's bitmap is released before the list is dropped. A second call finds items
        // null and only sets context and inflater to null again.
        if (items != null) {
            ThumbnailCache photoViewer;
            for (Object object : items) {
                photoViewer = (ThumbnailCache) object;
                photoViewer.releaseBitmap();
            }
            items.clear();
            items = null;
        }
        context = null;
        inflater = null;
    }

    /**
     * Remove a file from current list.
     * 
     * @param positon
     *            Position
     */
    public final void removeItem(int positon) {
        // The removal happens right away on the calling thread and only the redraw is posted.
        // ArrayList throws IndexOutOfBoundsException for a position outside the list.
        items.remove(positon);
        ThreadUtils.runOnUiThread(handler, new PreviewNotifyRunnable(this));
    }

    /**
     * Update the list.
     * 
     * @param updates
     *            New list
     */
    public final void setItems(List updates) {
        // The list is copied into items when the runnable runs, not now, so caller changes made
        // before then still show up.
        ThreadUtils.runOnUiThread(handler, new PreviewUpdateRunnable(this,
                updates));
    }

    @Override
    public final int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public final Object getItem(int position) {
        // There is no range check here; getView checks the position before calling this.
        return items == null ? null : (ThumbnailCache) items.get(position);
    }

    @Override
    public final long getItemId(int position) {
        // The position doubles as the id, so ids shift after removeItem.
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        PreviewViewHolder holder = null;

        if (convertView == null) {
            // The byte argument only selects the package-level constructor.
            holder = new PreviewViewHolder(this, (byte) 0);
            convertView = inflater.inflate(R.layout.gallery_image, null);
            holder.progressBar = (CircleProgressBar) convertView
                    .findViewById(R.id.preview_gallery_loading);
            holder.image = (ImageViewTouchBase) convertView
                    .findViewById(R.id.gallery_image);
            holder.title = (TextView) convertView
                    .findViewById(R.id.preview_gallery_title);
            convertView.setTag(holder);
            // Each page fills the Gallery in both width and height.
            Gallery.LayoutParams params = new Gallery.LayoutParams(
                    Gallery.LayoutParams.FILL_PARENT,
                    Gallery.LayoutParams.FILL_PARENT);
            convertView.setLayoutParams(params);
        } else {
            holder = (PreviewViewHolder) convertView.getTag();
        }

        // The title is hidden on every bind, including for recycled views.
        holder.title.setVisibility(View.GONE);
        // only positions inside the list
        if ((position >= 0) && (position <= getCount() - 1)) {
            String imagePath;
            ThumbnailCache viewer = (ThumbnailCache) getItem(position);
            if (viewer != null) {
                // This string is the base of all three tags. For example, "a.jpg" at position 3
                // gives the progress tag "a.jpg3", the title tag "a.jpg3text" and the image tag
                // "a.jpg".
                if (viewer.isSizeKnown()) {
                    imagePath = viewer.getName();
                } else {
                    imagePath = viewer.getPath();
                }
                holder.progressBar.setTag(imagePath + position + "");
                holder.title.setTag(imagePath + position + "" + "text");
                // update tag
                holder.image.setTag(imagePath);
                /* if it has been loaded, then get it. */
                Bitmap bitmap = viewer.getBitmap();
                // A recycled bitmap counts as missing.
                if (bitmap != null && !bitmap.isRecycled()) {
                    holder.progressBar.setVisibility(View.GONE);
                    holder.image.showBitmap(bitmap);
                    holder.image.setVisibility(View.VISIBLE);
                    holder.image.setBackgroundDrawable(null);
                } else {
                    // This leaves the progress bar as it was, shown or hidden.
                    holder.image.showBitmap(null);
                    holder.image.setVisibility(View.INVISIBLE);
                }
            }
        }

        return convertView;
    }
}
