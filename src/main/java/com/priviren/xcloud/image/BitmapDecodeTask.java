/*
 * Decodes a local image file, turns it upright from its EXIF orientation, and posts a
 * ResultDelivery on the loader's handler, so the callback runs on that handler's thread rather
 * than the decoding one.
 */
package com.priviren.xcloud.image;

import android.graphics.Bitmap;

import com.priviren.xcloud.data.LocalFile;

/**
 * 在后台加载本地图片并按EXIF方向旋转, 然后通过handler回调结果
 */
final class BitmapDecodeTask implements Runnable {

    final ImageLoader2 loader;
    private final LocalFile source;
    private final BitmapCallback callback;

    BitmapDecodeTask(ImageLoader2 loader, LocalFile source, BitmapCallback callback) {
        this.loader = loader;
        this.source = source;
        this.callback = callback;
    }

    @Override
    public final void run() {
        try {
            String path = source.getFile().getAbsolutePath();

            Bitmap bitmap = loader.decodeLocalFile(loader.context, source);
            // Falls back to decodeThumbnail with the absolute path when the full decode gives
            // null.
            if (bitmap == null) {
                bitmap = loader.decodeThumbnail(path);
            }

            bitmap = BitmapUtils.rotateByExif(path, bitmap);

            loader.handler.post(new ResultDelivery(this, callback, bitmap));
        } catch (Exception ex) {
            throw new RuntimeException(ex);
        }
    }
}
