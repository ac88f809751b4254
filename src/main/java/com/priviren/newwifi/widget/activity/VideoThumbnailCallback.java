/*
 * Applies a loaded video thumbnail to the listView view tagged with the request tag and shows the
 * badge whose tag is that tag plus the adapter's tagSuffix.
 */
package com.priviren.newwifi.widget.activity;

import android.graphics.Bitmap;
import android.widget.ImageView;
import android.widget.ListView;

import com.priviren.xcloud.image.BitmapCallback;

/**
 * Callback for loading video thumbnail; sets bitmap and badge visibility on item view.
 */
final class VideoThumbnailCallback implements BitmapCallback {
    final LocalVideoFolderActivity activity;
    private final String tag;

    VideoThumbnailCallback(LocalVideoFolderActivity activity, String tag) {
        this.activity = activity;
        this.tag = tag;
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap) {
        if (bitmap != null) {
            ListView listView = activity.listView;
            ImageView thumbImage = (ImageView) listView.findViewWithTag(tag);
            // Either view may be absent; each is updated only if found, and a null bitmap changes
            // nothing.
            String suffixTag = tag + activity.adapter.tagSuffix;
            ImageView suffixImage = (ImageView) listView.findViewWithTag(suffixTag);
            if (thumbImage != null) {
                thumbImage.setImageBitmap(bitmap);
            }
            if (suffixImage != null) {
                suffixImage.setVisibility(0);
            }
        }
    }
}
