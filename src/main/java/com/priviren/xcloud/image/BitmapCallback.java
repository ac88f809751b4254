/*
 * Receives a decoded bitmap once an asynchronous image load finishes.
 */
package com.priviren.xcloud.image;

import android.graphics.Bitmap;

/**
 * 图片加载完成的回调
 */
public interface BitmapCallback {
    void onBitmapLoaded(Bitmap bitmap);
}
