/*
 * Shows a bitmap from the layout inside a circle sized to the view's smaller side, filling the
 * circle with backgroundColor and outlining it in borderColor. The part of the bitmap that shows
 * is chosen by offsetX and offsetY. In tiled mode the bitmap wraps around horizontally through a
 * second draw. A MarqueeThread is started when the view is attached to a window and interrupted
 * when the view is detached.
 */
package com.priviren.xcloud.widget.expand;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.priviren.xcloud.R;

import java.lang.reflect.Method;

/**
 * <p>
<h5>
说明：
</h5>
漫游视图组件
</p>
 */
public class CircleMarqueeView extends View {
    /** The align. */
    VerticalAlignment align;

    /** The border color. */
    int borderColor;

    /** The background color. */
    int backgroundColor;

    /** The src rect. */
    final Rect srcRect = new Rect();

    /** The dst rect. */
    final Rect dstRect = new Rect();

    /** The bitmap. */
    Bitmap bitmap;

    /** The border width. */
    int borderWidth;

    /** The offset x. */
    float offsetX = 0.0F;

    /** The offset y. */
    float offsetY = 0.0F;

    /** The direction. */
    int direction = 0;

    /** The scroll speed. */
    long scrollSpeed = 0;

    /** The animation thread. */
    private Thread animThread;

    /** The running. */
    boolean running = false;

    /** The tiled. */
    boolean tiled = false;

    /** The background rect. */
    RectF circleRect = new RectF();

    /** The paint. */
    Paint paint = new Paint();

    /** The clip path. */
    private Path clipPath = new Path();

    /**
     * Instantiates a new circle marquee.
     *
     * @param context the context
     * @param attrs the attrs
     */
    public CircleMarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        try {
			// This is the same reflective switch to a software layer as in the cut-out view, so
			// the circular clip in onDraw is drawn in software; any failure is only printed.
			Method m = View.class.getMethod("setLayerType", int.class, Paint.class);
			if(m!=null){
				m.invoke(this, View.LAYER_TYPE_SOFTWARE, null);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
        
        TypedArray a = null;
        try {
            a = context.obtainStyledAttributes(attrs, R.styleable.CircleMarqueeView);
            // defaults:
            int alignment = a.getInteger(R.styleable.CircleMarqueeView_valign, VerticalAlignment.CENTER.value);
            int lineSize = (int) a.getDimension(R.styleable.CircleMarqueeView_lineSize, 4);
            Drawable image = a.getDrawable(R.styleable.CircleMarqueeView_image);
            int interior = a.getColor(R.styleable.CircleMarqueeView_interiorColor, Color.WHITE);
            int direction = a.getInt(R.styleable.CircleMarqueeView_direction, 2);
            int scrollSpeed = a.getInt(R.styleable.CircleMarqueeView_scrollSpeed, 50);
            int circle = a.getColor(R.styleable.CircleMarqueeView_circleColor, Color.rgb(87, 135, 182));
            Bitmap bitmap = null;
            if (image != null) {
                // The image must be a BitmapDrawable; any other drawable throws here, and the
                // catch skips the apply block, so every field keeps its initial value and onDraw
                // draws nothing.
                bitmap = ((BitmapDrawable) image).getBitmap();
            }

            // apply:
            this.bitmap = bitmap;
            this.align = VerticalAlignment.fromValue(alignment);
            this.borderWidth = lineSize;
            this.borderColor = circle;
            this.backgroundColor = interior;
            this.direction = direction;
            this.scrollSpeed = scrollSpeed;
            a.recycle();
        } catch (Exception e) {
        	e.printStackTrace();
        }
    }

    /**
     * Start animation.
     */
    private synchronized void startAnimation() {
        // Setting running before the thread starts, inside this synchronized method, means
        // repeated attaches start at most one thread.
        if (!running) {
            running = true;
            animThread = new MarqueeThread(this);
            animThread.start();
        }
    }

    /**
     * Stop animation.
     */
    private synchronized void stopAnimation() {
        if (running) {
            running = false;
            // The thread is only interrupted, not joined, so it may still be finishing when this
            // method returns.
            if (animThread != null && animThread.isAlive()) {
            	animThread.interrupt();
            }
        }
    }

    /* (non-Javadoc)
     * @see android.view.View#onAttachedToWindow()
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startAnimation();
    }

    /* (non-Javadoc)
     * @see android.view.View#onDetachedFromWindow()
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopAnimation();
    }
    
    
	@Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null || align == null) {
            return;
        }
        int cw = getWidth(), ch = getHeight();
        if (cw != ch) {
            // Drawing uses a square of the smaller side anchored at the top-left corner, so a
            // 300×200 view draws in 200×200.
            cw = ch = Math.min(cw, ch);
        }

        paint.setAntiAlias(true);
        paint.setColor(borderColor);
        paint.setStrokeWidth(borderWidth);
        paint.setStyle(Style.STROKE);
        //计算圆形剪切区域
        circleRect.left = borderWidth / 2;
        // The circle is inset by half the border, using integer division, so the stroke stays
        // inside the square: a border of 4 on a 200 square gives 2,2 to 198,198.
        circleRect.top = borderWidth / 2;
        circleRect.right = cw - borderWidth / 2;
        circleRect.bottom = ch - borderWidth / 2;
        
        //计算图像绘制位置
        float srcLeft = offsetX;
        // The source is a cw-wide, full-height window of the bitmap starting at offsetX; the
        // destination is shifted horizontally by offsetY.
        float srcRight = cw + offsetX;
        float srcTop = 0;
        float srcBottom = bitmap.getHeight();
        float dstLeft = 0 + offsetY;
        float dstRight = cw + offsetY;
        float dstTop = 0;
        float dstBottom = bitmap.getHeight();
        //图像垂直对其
        switch (align) {
        case TOP:
            dstTop = 0;
            dstBottom = bitmap.getHeight() + dstTop;
            break;
        case CENTER:
            // Example: ch 200 with a bitmap 120 high gives top 40 and bottom 160; BOTTOM would
            // give 80 to 200, and TOP would give 0 to 120.
            dstTop = (ch - bitmap.getHeight()) * 0.5f;
            dstBottom = bitmap.getHeight() + dstTop;
            break;
        case BOTTOM:
            dstBottom = ch;
            dstTop = dstBottom - bitmap.getHeight();
            break;
        default:
            dstTop = (ch - bitmap.getHeight()) * 0.5f;
            dstBottom = bitmap.getHeight() + dstTop;
            break;
        }

        if (tiled) {
            // In tiled mode the first draw runs from offsetX to the bitmap's right edge: with
            // width 500 and offsetX 400, columns 400 to 500 land in destination 0 to 100 when
            // offsetY is 0.
            srcRight = bitmap.getWidth();
            dstRight = srcRight - srcLeft;
        }
        //图像绘制矩形
        srcRect.left = (int) srcLeft;
        srcRect.top = (int) srcTop;
        srcRect.right = (int) srcRight;
        srcRect.bottom = (int) srcBottom;
        dstRect.left = (int) dstLeft;
        dstRect.top = (int) dstTop;
        dstRect.right = (int) dstRight;
        dstRect.bottom = (int) dstBottom;
        
        //创建圆形路径
        clipPath.reset();
        clipPath.addArc(circleRect, -90F, 360);
        // Clipping between save and restore limits the background fill and the bitmap to the
        // circle, while the border drawn after restore is not clipped.
        canvas.save();
        //用圆形剪切区域剪切画布
        canvas.clipPath(clipPath);
        //绘制背景区域
        paint.setColor(backgroundColor);
        paint.setStyle(Style.FILL);
        canvas.drawRect(circleRect, paint);
        
        //绘制图像
        paint.setStyle(Style.STROKE);
        canvas.drawBitmap(bitmap, srcRect, dstRect, paint);
        if (tiled) {
            int left = srcRect.left;
            srcRect.left = 0;
            srcRect.top = 0;
            // The second draw fills the rest of the view from the bitmap's start; continuing the
            // example, a 200-wide view gets source columns 0 to 100 drawn at 100 to 200, keeping
            // the earlier top and bottom.
            srcRect.right = getWidth() - (bitmap.getWidth() - left);

            dstRect.left = bitmap.getWidth() - left;
            dstRect.right = getWidth();
            canvas.drawBitmap(bitmap, srcRect, dstRect, paint);
        }
        canvas.restore();
        //绘制圆形边缘
        paint.setColor(borderColor);
        // The paint still has the STROKE style set before the bitmap draw and the width set at the
        // start, so the border comes out as an outline.
        canvas.drawArc(circleRect, -90F, 360, false, paint);
    }
}
