/*
 * Represents a cached image thumbnail identified by a key. It is built either from an absolute
 * path or from a name with a known size. The bitmap is held through a SoftReference, so it may
 * vanish under memory pressure, and getBitmap then returns null.
 */
package com.priviren.xcloud.data;

import android.graphics.Bitmap;

import java.lang.ref.SoftReference;

/**
 * 图片缩略图文件实体
 */
public final class ThumbnailCache extends BaseFile {

    private String key; // key
    private String name; // 文件名称
    private boolean sizeKnown = false; // 是否了解大小
    private long size = 0; // 文件大小
    private String path; // 图片路径

    @SuppressWarnings("rawtypes")
    private SoftReference bitmapRef; // 图片

    /**
     * In this path form, name stays null and size stays 0 with sizeKnown false, so isSizeKnown
     * tells whether getSize can be trusted.
     */
    public ThumbnailCache(String key, String absPath) {
        this.key = key;
        path = absPath;
        sizeKnown = false;
    }

    /**
     * In this name form, path stays null until setPath is called.
     */
    public ThumbnailCache(String key, String name, long size) {
        this.key = key;
        this.name = name;
        this.size = size;
        this.sizeKnown = true;
    }

    public final String getPath() {
        return path;
    }

    public final void setBitmap(Bitmap bitmap) {
        bitmapRef = new SoftReference<Bitmap>(bitmap);
    }

    public final void setPath(String path) {
        this.path = path;
    }

    public final String getName() {
        return name;
    }

    public final String getKey() {
        return key;
    }

    public final boolean isSizeKnown() {
        return sizeKnown;
    }

    public final long getSize() {
        return size;
    }

    public final Bitmap getBitmap() {
        return bitmapRef == null ? null : (Bitmap) bitmapRef.get();
    }

    /**
     * Recycles the pixels only if the bitmap is still referenced and not already recycled. It then
     * drops the reference, so later getBitmap calls return null.
     */
    public final void releaseBitmap() {
        if (bitmapRef != null && bitmapRef.get() != null
                && !((Bitmap) bitmapRef.get()).isRecycled()) {
            ((Bitmap) bitmapRef.get()).recycle();
        }
        bitmapRef = null;
    }
}
