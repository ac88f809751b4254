/*
 * Delivers a loaded Drawable to an IconCallback; DrawableLoadTask posts it to the app handler, so
 * onIconLoaded runs on that handler's thread rather than on the loading thread.
 */
package com.priviren.xcloud.image;

import android.graphics.drawable.Drawable;

import com.priviren.xcloud.callback.IconCallback;

/**
 * DrawableCallbackTask
 * <p>
 *      加载Drawable回调任务
  *  
 */
final class DrawableCallbackTask implements Runnable {
    
    //Drawble回调接口
    private final IconCallback callback;
    //Drawble图像
    private final Drawable drawable;

    final DrawableLoadTask loader;

    //构造方法
    DrawableCallbackTask(DrawableLoadTask drawableTaskExecutor, IconCallback callback, Drawable drawable) {
        this.loader = drawableTaskExecutor;
        this.callback = callback;
        this.drawable = drawable;
    }

    //任务监听逻辑
    @Override
    public final void run() {
        // A null callback is skipped, and an exception from the callback is printed and swallowed,
        // so it never propagates into the handler's message dispatch.
        try {
        	//如果回调不为空
            if (callback != null) {
                //通知已经加载到图片drawable对象
                callback.onIconLoaded(drawable);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
