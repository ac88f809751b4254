/*
 * Receives an asynchronously loaded plugin icon, rounds its corners with a radius of half its
 * width and puts it on the grid cell whose icon view is still tagged with the path it was
 * requested for. A null drawable, or no view with that tag, means nothing changes.
 */
package com.priviren.newwifi.widget.adapter;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.priviren.xcloud.callback.IconCallback;
import com.priviren.xcloud.image.BitmapUtils;

final class PluginIconCallback implements IconCallback {
    private final String iconTag;
    final PluginGridAdapter adapter;

    PluginIconCallback(PluginGridAdapter adapter, String iconTag) {
        this.adapter = adapter;
        this.iconTag = iconTag;
    }

    @Override
    public final void onIconLoaded(Drawable result) {
        if (null != result) {
            Bitmap bitmapResult = ((BitmapDrawable)result).getBitmap();
            bitmapResult = BitmapUtils.roundCorners(bitmapResult, bitmapResult.getWidth()*0.5f);
            // The lookup by tag, not by a saved view, keeps the icon off cells that were recycled
            // for another plugin while loading.
            ImageView targetView = (ImageView)this.adapter.gridView.findViewWithTag(this.iconTag);
            if (null != targetView) {
                targetView.setImageBitmap(bitmapResult);
            }
        }
    }
}
