/*
 * Feeds a Gallery of thumbnail pages, one ThumbnailCache per item, and only shows a bitmap that an
 * item already holds. setItems posts ThumbnailUpdateRunnable through the handler to replace the
 * list. release frees each bitmap and sets items, context and inflater to null, after which
 * getCount returns 0. Each view is tagged with strings built from the item's name or path and its
 * position.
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
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.priviren.newwifi.R;
import com.priviren.xcloud.data.ThumbnailCache;
import com.priviren.xcloud.image.ThreadUtils;
import com.priviren.xcloud.widget.expand.ImageViewTouchBase;

import java.util.ArrayList;
import java.util.List;

/**
 * Gallery adapter for thumbnails.
 */
public final class ThumbnailGalleryAdapter extends BaseAdapter {
    /**
     * Item list
     */
    List items = new ArrayList();
    /**
     * handler
     */
    private Handler handler = new Handler();
    /**
     * context
     */
    private Context context;
    /**
     * layout inflater
     */
    private LayoutInflater inflater;

    /**
     * initialize ThumbnailGalleryAdapter.
     * 
     * @param owner
     *            Context
     */
    public ThumbnailGalleryAdapter(Context owner) {
        context = owner;
        // The inflater is built from the context just stored, which is the one passed in.
        inflater = LayoutInflater.from(context);
    }

    /**
     * Release resources.
     */
    public void release() {
        // Bitmaps are released before the list is cleared and set to null. Repeat calls only set
        // context and inflater to null again.
        if (items != null) {
            ThumbnailCache thumbnailItem = null;
            for (Object object : items) {
                thumbnailItem = (ThumbnailCache) object;
                thumbnailItem.releaseBitmap();
            }
            items.clear();
            items = null;
        }
        context = null;
        inflater = null;
    }

    /**
     * Set items.
     * 
     * @param updates
     *            New item collection
     */
    public void setItems(List updates) {
        // The copy into items happens when the runnable runs. It is skipped once release has set
        // items to null.
        ThreadUtils.runOnUiThread(handler, new ThumbnailUpdateRunnable(this,
                updates));
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        // There is no range check; getView checks the position before calling this.
        return items == null ? null : (ThumbnailCache) items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ThumbnailViewHolder holder = null;

        if (convertView == null) {
            // The byte argument only selects the package-level constructor.
            holder = new ThumbnailViewHolder(this, (byte) 0);
            convertView = inflater.inflate(R.layout.gallery_thumbnail, null);
            holder.progressBar = (ProgressBar) convertView
                    .findViewById(R.id.thumbnail_gallery_loading);
            holder.image = (ImageViewTouchBase) convertView
                    .findViewById(R.id.gallery_image);
            holder.container = (LinearLayout) convertView
                    .findViewById(R.id.thumbnail_gallery_layout);
            convertView.setTag(holder);
            // Each thumbnail page fills the Gallery in both width and height.
            Gallery.LayoutParams layoutParams = new Gallery.LayoutParams(
                    Gallery.LayoutParams.FILL_PARENT,
                    Gallery.LayoutParams.FILL_PARENT);
            convertView.setLayoutParams(layoutParams);
        } else {
            holder = (ThumbnailViewHolder) convertView.getTag();
        }

        // only positions inside the list
        if ((position >= 0) && (position <= getCount() - 1)) {
            String imagePath = null;
            ThumbnailCache viewer = (ThumbnailCache) getItem(position);

            if (viewer != null) {
                // The name is used when the size is known, otherwise the path. For "a.jpg" at
                // position 2, the progress tag is "a.jpg2" and the container tag is
                // "a.jpg2layout".
                if (viewer.isSizeKnown()) {
                    imagePath = viewer.getName();
                } else {
                    imagePath = viewer.getPath();
                }
                holder.progressBar.setTag(imagePath + position + "");
                holder.container.setTag(imagePath + position + "" + "layout");
                // update tag
                holder.image.setTag(imagePath);
                /* if it has been loaded, then get it. */
                Bitmap bitmap = viewer.getBitmap();
                // A recycled bitmap counts as missing, and this branch leaves the progress bar and
                // the container as they were.
                if (bitmap == null || bitmap.isRecycled()) {
                    holder.image.showBitmap(null);
                    holder.image.setVisibility(View.INVISIBLE);
                } else {
                    // Only this branch changes the container's visibility.
                    holder.container.setVisibility(View.GONE);
                    holder.image.showBitmap(bitmap);
                    holder.image.setVisibility(View.VISIBLE);
                    holder.image.setBackgroundDrawable(null);
                }
            }
        }

        return convertView;
    }
}
