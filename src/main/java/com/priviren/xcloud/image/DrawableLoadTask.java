/*
 * Loads one image off the UI thread. It first tries the file recorded in the ImageLoader's disk
 * cache, then falls back to ImageLoader.downloadBitmap. It applies the requested ImageEffect,
 * keeps the result in the soft-reference cache and posts a DrawableCallbackTask to the app
 * handler. Every cache access uses cacheKey, width and height concatenated as the key.
 */
package com.priviren.xcloud.image;

import android.graphics.drawable.Drawable;

import com.priviren.xcloud.AppState;
import com.priviren.xcloud.callback.IconCallback;
import com.priviren.xcloud.data.CacheEntry;

import java.lang.ref.SoftReference;

/**
 * 图片加载任务
 *  
 */
final class DrawableLoadTask implements Runnable {
    
    //图片缓存key
    private final String cacheKey;
    //图片宽度
    private final int width;
    //图片高度
    private final int height;
    //图片链接
    private final String url;
    //是否精准适配
    private final boolean exactFit;
    //下载监听
    private final DownloadListener processor;
    //图片效果，例如黑白，圆角等
    private final ImageEffect effect;
    //回调处理
    private final IconCallback callback;
    //图片加载器
    final ImageLoader imageLoader;
    
    DrawableLoadTask(ImageLoader imageLoader, String cacheKey, int width, int height, String url, boolean exactFit, DownloadListener processor, ImageEffect effect, IconCallback callback) {
        this.imageLoader = imageLoader;
        this.cacheKey = cacheKey;
        this.width = width;
        this.height = height;
        this.url = url;
        this.exactFit = exactFit;
        this.processor = processor;
        this.effect = effect;
        this.callback = callback;
    }

    /**
     * 任务执行流程：
     * 1，获取本地缓存对象
     * 2，如果本地缓存为空，则下载图片
     * 3，根据效果对象生成drawable
     * 4，缓存加载过的图片
     * 5，回调UI面板加载图片
     */
    @Override
    public final void run() {
        try {
            Drawable drawable = null;
            //查看顶层缓存
            CacheEntry cacheEntry = imageLoader.cache.findByLocalUrl(new StringBuilder(String.valueOf(cacheKey)).append(String.valueOf(width)).append(String.valueOf(height)).toString());
            if (cacheEntry != null) {
                String path = cacheEntry.getPath();
                try {
                    drawable = Drawable.createFromPath(path);//路径图片转换成drawable对象
                } catch (Exception e) {
                    Logger.debugWithTag("xCloud", (new StringBuilder("文件：")).append(path).append("，被删除，开始重新下载").toString());
                }
                // An entry whose file no longer decodes, because createFromPath returned null or
                // threw, is removed from the cache, and the image is fetched again below.
                if (drawable == null) {
                    imageLoader.cache.deleteByLocalUrl((new StringBuilder(String.valueOf(cacheKey))).append(String.valueOf(width)).append(String.valueOf(height)).toString());
                }
            }
            //如果顶层缓存对象为空，则下载图片
            if (drawable == null) {
                // The drawable then goes through applyEffect and is stored only as a
                // SoftReference, which the garbage collector may clear under memory pressure. It
                // is then posted to the handler for delivery.
                drawable = imageLoader.downloadBitmap(cacheKey, url, exactFit, width, height, processor);
            }
            //根据图片效果加载显示
            Drawable effectDrawable = ImageLoader.applyEffect(drawable, effect);
            //缓存
            imageLoader.softCache.put(new StringBuilder(String.valueOf(cacheKey)).append(String.valueOf(width)).append(String.valueOf(height)).toString(), new SoftReference(effectDrawable));
            //将该任务的图片显示在面板上
            AppState.getInstance().getHandler().post(new DrawableCallbackTask(this, callback, effectDrawable));
            return;
        } catch (Exception e) {
            // Any failure is rethrown unchecked, so no callback is posted and the exception
            // reaches whatever runs this task.
            throw new RuntimeException(e);
        }
    }
}
