/*
 * Runs on the thread of the handler it is posted to and passes the decoded bitmap, which may be
 * null, to the callback; exceptions thrown by the callback are printed and swallowed.
 */
package com.priviren.xcloud.image;

import android.graphics.Bitmap;

/**
 * 将解码结果交给回调
 */
final class ResultDelivery implements Runnable {
    final BitmapDecodeTask task;
    private final BitmapCallback callback;
    private final Bitmap bitmap;

    ResultDelivery(BitmapDecodeTask task, BitmapCallback callback, Bitmap bitmap) {
        this.task = task;
        this.callback = callback;
        this.bitmap = bitmap;
    }

    @Override
    public final void run() {
        try {
            callback.onBitmapLoaded(bitmap);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
