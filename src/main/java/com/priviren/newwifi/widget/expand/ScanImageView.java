/*
 * An image view that slides a scan bitmap down over its content in a loop. A ScanRefreshThread,
 * started when the view is attached to a window and stopped when it is detached, only requests
 * redraws; the movement itself happens in onDraw.
 */
package com.priviren.newwifi.widget.expand;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.priviren.xcloud.R;
import com.priviren.xcloud.image.BitmapUtils;

public class ScanImageView extends ImageView {

    private Bitmap bitmap;
    private Paint paint;
    private Thread scanThread;
    float offset = 0.0f;
    int step = 5;
    long frameDelay = 30;
    boolean running = false;

    public ScanImageView(Context context) {
        super(context);
        initView();
    }

    public ScanImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ScanImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    private void initView() {
        bitmap = BitmapUtils.toBitmap(getResources().getDrawable(R.drawable.bg_scan));
        paint = new Paint();
    }

    private synchronized void startScan() {
        if (!running) {
            running = true;
            scanThread = new ScanRefreshThread(this);
            scanThread.start();
        }
    }

    private synchronized void stopScan() {
        if (running) {
            running = false;
            // The interrupt cuts the thread's sleep short, so it sees that running is false at
            // once.
            if (scanThread != null && scanThread.isAlive()) {
                scanThread.interrupt();
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startScan();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopScan();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The offset grows by step pixels on every draw, not per unit of time, so any extra redraw
        // also moves the bitmap. At 5 pixels every 30 ms it moves about 166 pixels per second, and
        // it jumps back to the top once it reaches the view height.
        offset = offset + step;
        if (offset >= getHeight()) {
            offset = 0.0f;
        }
        canvas.drawBitmap(bitmap, 0, offset, paint);
    }

}
