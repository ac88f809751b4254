/*
 * Draws a live speed graph that scrolls from right to left. Callers queue speeds with addSpeed,
 * and start launches a GraphRefreshThread. That thread moves every point 2 pixels left per frame,
 * calls addPoint once per stepWidth of movement, drops the first point once it is a full step left
 * of the graph, and requests a redraw. addPoint maps the next queued speed to a y value on a
 * five-line scale, or repeats the last value when the queue is empty. onDraw works out the layout
 * on its first call, then draws the background, labels, lines and one circle per point. The points
 * list is shared across threads and guarded by locking on it; the queue is guarded by the view's
 * own monitor.
 */
package com.priviren.newwifi.widget.expand;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.priviren.xcloud.R;
import com.priviren.xcloud.image.BitmapUtils;
import com.priviren.xcloud.image.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

public class NetStatusView extends View {
    //曲线宽度
    private int lineWidth;
    //节点半径
    private int pointRadius;
    //速度文字宽度
    private int textWidth;
    //图像最左边相对于视图左边的距离
    float graphLeft;
    //图像最右边相对于视图左边的距离
    private float graphRight;
    //相邻数据点间的横向距离
    float stepWidth;
    //图像最外层矩形对象
    private Rect graphRect;
    //画笔对象
    private Paint paint;
    //速度文字字体大小
    private int textSize;
    //速度文字离图像左边的距离
    private int textPadding;
    //连续没有新速度数据的次数
    int repeatCount;
    //刷新延迟时间
    long maxDelay = 1000;
    //x轴等分数
    private final int segments = 8;
    //灰色
    private final int grayColor = Color.rgb(128, 128, 128);
    //蓝色
    private final int blueColor = Color.rgb(0, 122, 255);
    //速度文字的x坐标
    private float[] labelX = new float[5];
    //速度文字的y坐标
    private float[] labelY = new float[5];
    //背景线的y坐标
    private float[] gridY = new float[5];
    //速度标尺
    private long[] speedThresholds = new long[]{0, 100 * 1024, 500 * 1024, 1 * 1024 * 1024, 4 * 1024 * 1024};
    //速度标尺的文字描述
    private String[] speedLabels = new String[]{"0B/S", "100K/S", "500K/S", "1M/S", "4M/S"};
    //视图属性初始化完毕标志
    private boolean laidOut = false;
    //背景Bitmap
    private Bitmap iconBitmap;
    //速度点
    List<PointF> points = new ArrayList<PointF>();
    //刷新线程是否在运行
    boolean running = false;
    //刷新线程
    volatile Thread refreshThread;
    //等待绘制的速度队列
    private List<Long> pendingSpeeds = new ArrayList<Long>();
    //默认步长
    int defaultStep = 3;
    //记录图像横向偏移的像素值
    float scrollOffset = 0.0f;

    public NetStatusView(Context context) {
        super(context);
        initView(context);
    }

    public NetStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public NetStatusView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    /**
     * Only size-independent values are set here: text, line and circle sizes are converted once
     * from sp and dp. Everything that depends on the view size waits for the first onDraw.
     */
    private void initView(Context context) {
        iconBitmap = BitmapUtils.toBitmap(getResources().getDrawable(R.drawable.bg_line));
        paint = new Paint();
        paint.setColor(Color.BLACK);
        textSize = NetworkUtils.spToPx(context, 14.0F);
        textPadding = NetworkUtils.dpToPx(context, 5.0F);
        lineWidth = NetworkUtils.dpToPx(context, 1.0F);
        pointRadius = NetworkUtils.dpToPx(context, 5.0F);
    }

    /**
     * <b>功能描述：</b>根据速度队列添加新速度数据点
     *
     */
    final synchronized void addPoint() {
        PointF point = null;
        // New points start one step beyond the right edge, at graphRight + stepWidth, and scroll
        // into view. With nothing queued, the last y is repeated one step further right and
        // repeatCount counts these fillers. With no points at all, the first point sits on the
        // zero line gridY[0].
        if (pendingSpeeds.isEmpty()) {
            if (!points.isEmpty()) {
                PointF lastPoint = points.get(points.size() - 1);
                point = new PointF(lastPoint.x + stepWidth, lastPoint.y);
                repeatCount++;
            } else {
                point = new PointF(graphRight + stepWidth, gridY[0]);
            }
        } else {

            // Speeds map piecewise linearly between grid lines, and each band has its own scale.
            // For example, in a view 280 pixels high, 300 K/s lies halfway between 100 K/s at y
            // 200 and 500 K/s at y 140, giving y 170. Negative speeds count as 0, and anything
            // from 4 M/s up is pinned to the top line.
            long speed = pendingSpeeds.remove(0);
            float y;
            if (speed < speedThresholds[1]) {
                if (speed < 0) speed = 0;
                y = gridY[0] - speed / (float) speedThresholds[1] * Math.abs(gridY[1] - gridY[0]);
            } else if (speed >= speedThresholds[1] && speed < speedThresholds[2]) {
                y = gridY[1] - (speed - speedThresholds[1]) / (float) (speedThresholds[2] - speedThresholds[1]) * Math.abs(gridY[2] - gridY[1]);
            } else if (speed >= speedThresholds[2] && speed < speedThresholds[3]) {
                y = gridY[2] - (speed - speedThresholds[2]) / (float) (speedThresholds[3] - speedThresholds[2]) * Math.abs(gridY[3] - gridY[2]);
            } else if (speed >= speedThresholds[3] && speed < speedThresholds[4]) {
                y = gridY[3] - (speed - speedThresholds[3]) / (float) (speedThresholds[4] - speedThresholds[3]) * Math.abs(gridY[4] - gridY[3]);
            } else  if (speed >= speedThresholds[4]) {
                y = gridY[4];
            } else {
                y = 0;
            }
            point = new PointF(graphRight + stepWidth, y);
            // A real sample ends the run of repeated points.
            repeatCount = 0;
        }
        // This list lock is the one that onDraw and the refresh thread hold. The method's own lock
        // guards pendingSpeeds.
        synchronized (points) {
            points.add(point);
        }
    }

    /**
     * <b>功能描述：</b>将速度数据放入队列等待绘制
     *
     * @param speed
     */
    public final synchronized void addSpeed(long speed) {
        // Queued speeds become points only when the refresh thread calls addPoint, one per step,
        // so samples that arrive faster than that wait in order.
        pendingSpeeds.add(speed);
    }

    /**
     * <b>功能描述：</b>判断刷新线程是否开启
     *
     */
    public final boolean isRunning() {
        return running;
    }

    /**
     * <b>功能描述：</b>重置刷新延迟时间
     *
     */
    public final void resetDelay() {
        // The refresh thread spreads maxDelay over the frames of one step, so each step takes
        // about maxDelay milliseconds. For example, a stepWidth of 120 gives 60 frames of 2
        // pixels, each about 16 ms.
        maxDelay = 1000;
    }

    /**
     * <b>功能描述：</b>开启刷新线程开始更新UI
     *
     */
    public synchronized final void start() {
        // The running check stops a second call from starting another thread. Each start makes a
        // new thread, and a thread that is no longer refreshThread ends its loop.
        if (!running) {
            running = true;
            refreshThread = new GraphRefreshThread(this);
            refreshThread.start();
        }
    }

    /**
     * <b>功能描述：</b>停止UI刷新
     *
     */
    public synchronized final void stop() {
        if (running) {
            running = false;
            // The interrupt wakes a sleeping refresh thread, so it sees that running is false
            // without waiting out its delay.
            refreshThread.interrupt();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int viewWidth = getWidth();
        int viewHeight = getHeight();
        // The layout is computed once, from the size at the first draw, and is not recomputed if
        // the view is resized. Until then, stepWidth, graphLeft and graphRight are still 0.
        if (!laidOut) {

            // Index 0 is the bottom line for 0 B/s and index 4 the top line for 4 M/s. For a
            // height of 280 pixels the lines fall at 260, 200, 140, 80 and 20.
            gridY[0] = (float) viewHeight * 13 / 14;
            gridY[1] = (float) viewHeight * 10 / 14;
            gridY[2] = (float) viewHeight * 1 / 2;
            gridY[3] = (float) viewHeight * 4 / 14;
            gridY[4] = (float) viewHeight * 1 / 14;


            // A separate paint measures the labels, so the shared field paint is not changed here.
            Paint paint = new Paint();
            paint.setTextSize(textSize);
            Rect textRect = new Rect();
            int width = 0;
            for (String speedLabel : speedLabels) {
                paint.getTextBounds(speedLabel, 0, speedLabel.length(), textRect);
                if (textRect.width() > width) {
                    width = textRect.width();
                }
            }
            textWidth = width;
            // The graph starts after the widest label plus padding; labelX right-aligns each label
            // to that width.
            graphLeft = textWidth + textPadding;
            graphRight = viewWidth;
            for (int i = 0; i < speedLabels.length; i++) {
                paint.getTextBounds(speedLabels[i], 0, speedLabels[i].length(), textRect);
                labelX[i] = textWidth - textRect.width();
            }
            Paint.FontMetrics fontMetrics = paint.getFontMetrics();
            // Half of top plus bottom shifts each baseline so the text is centred on its line.
            // With top -30 and bottom 8, the baseline sits 11 pixels below the line.
            float diff = Math.abs(fontMetrics.top + fontMetrics.bottom) / 2;
            labelY[0] = gridY[0] + diff;
            labelY[1] = gridY[1] + diff;
            labelY[2] = gridY[2] + diff;
            labelY[3] = gridY[3] + diff;
            labelY[4] = gridY[4] + diff;
            graphRect = new Rect((int) graphLeft, 0, viewWidth, viewHeight);
            // segments is 8, so a view 1080 pixels wide with graphLeft at 120 gets a step of 120
            // pixels.
            stepWidth = (viewWidth - graphLeft) / segments;
            laidOut = true;
        }

        // The background bitmap is stretched to fill graphRect.
        canvas.drawBitmap(iconBitmap, null, graphRect, paint);

        paint.setTextSize(textSize);
        paint.setColor(grayColor);
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        for (int i = 0; i < speedLabels.length; i++) {
            canvas.drawText(speedLabels[i], labelX[i], labelY[i], paint);
        }

        // Saved before clipping so the clip applies only to the graph lines and points, and
        // restore undoes it.
        canvas.save();

        paint.setColor(blueColor);
        paint.setStrokeWidth(lineWidth);
        canvas.clipRect(graphRect);

        PointF shownPoint = null;
        synchronized (points) {
            for (int i = 0; i < points.size(); i++) {
                PointF point = points.get(i);
                // The highlighted point is the one inside graphRect with the smallest y, which is
                // the highest speed on screen. When two points share a y, the earlier one is kept.
                if (graphRect.contains((int) point.x, (int) point.y)) {
                    if (shownPoint == null || point.y < shownPoint.y) {
                        shownPoint = point;
                    }
                }
                // Each point is joined to the next, so n points give n - 1 lines.
                if (i != points.size() - 1) {
                    PointF next = points.get(i + 1);
                    canvas.drawLine(point.x, point.y, next.x, next.y, paint);
                }
            }
            // Circles are drawn in a second pass so they sit on top of all lines. The highlighted
            // one is filled blue; the others are white with a blue outline.
            for (int i = 0; i < points.size(); i++) {
                PointF point = points.get(i);
                if (shownPoint == point) {

                    paint.setStyle(Paint.Style.FILL);

                    paint.setColor(blueColor);
                    canvas.drawCircle(point.x, point.y, pointRadius, paint);

                } else {
                    paint.setStyle(Paint.Style.FILL);
                    paint.setColor(Color.WHITE);
                    canvas.drawCircle(point.x, point.y, pointRadius, paint);

                    paint.setStyle(Paint.Style.STROKE);
                    paint.setColor(blueColor);
                    canvas.drawCircle(point.x, point.y, pointRadius, paint);
                }
            }
        }
        canvas.restore();
    }

}
