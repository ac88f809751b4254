/*
 * Draws a view-filling rectangle in fillColor with a circle cut out of its centre, then outlines
 * that circle in strokeColor. The colours and outline width are read once from layout attributes
 * in the constructor. Each onDraw recomputes the circle from the current view size. On the first
 * draw that finds a listener set, it reports the circle's geometry to that listener once.
 */
package com.priviren.xcloud.widget.expand;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.priviren.xcloud.R;

import java.lang.reflect.Method;

/**
 * <p>
<h5>
说明：
</h5>
圆形镂空视图组件
</p>
 */
public class CircleCutOutView extends View {
    /** The notified. */
    private boolean notified = false;

    /** The circle color. */
	int strokeColor;
    
    /** The line size. */
    int strokeWidth;

    /** The interior color. */
    int fillColor;

    /** The exterior color. */
    int arcColor;

    /** The circle rect. */
	RectF circleRect = new RectF();
    
    /** The background rect. */
	RectF viewRect = new RectF();

    /** The paint. */
	Paint paint = new Paint();

    /** The circle path. */
	private Path circlePath = new Path();
    
    /** The listener. */
    private TransformListener listener;

    /**
     * Instantiates a new circle cutout.
     *
     * @param context the context
     * @param attrs the attrs
     */
    public CircleCutOutView(Context context, AttributeSet attrs) {
        super(context, attrs);
        try {
			// setLayerType is looked up by reflection and the view is switched to a software
			// layer, which the clipPath and the DST_OUT erase in onDraw then draw on; any failure
			// here is only printed.
			Method m = View.class.getMethod("setLayerType", int.class, Paint.class);
			if(m!=null){
				m.invoke(this, View.LAYER_TYPE_SOFTWARE, null);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
        
        TypedArray a = null;
        try {
            // Each attribute falls back to the default shown when the layout omits it; the
            // lineSize dimension is cast to int, so 4.7 px becomes a 4 px outline.
            a = context.obtainStyledAttributes(attrs, R.styleable.CircleCutOutView);
            // defaults:
            int lineSize = (int) a.getDimension(R.styleable.CircleCutOutView_lineSize, 4);
            int interior = a.getColor(R.styleable.CircleCutOutView_interiorColor, Color.WHITE);
            int exterior = a.getColor(R.styleable.CircleCutOutView_exteriorColor, Color.WHITE);
            int circle = a.getColor(R.styleable.CircleCutOutView_circleColor, Color.rgb(87, 135, 182));

            // apply:
            strokeWidth = lineSize;
            strokeColor = circle;
            fillColor = interior;
            arcColor = exterior;
            a.recycle();
        } catch (Exception e) {
        	e.printStackTrace();
        }
    }

    /**
     * Sets the listener.
     *
     * @param listener the listener
     */
    public final void setListener(TransformListener listener) {
        this.listener = listener;
    }

    
	@Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int cw = getWidth(), ch = getHeight();
        int size = 0, radius = 0;
        //宽高不一致时以较小边的80%作为直径，否则为0
        if (cw != ch) {
            // Example: a 400×300 view gives size 240 and radius 240, so circleRect spans 80,30 to
            // 320,270; a square view keeps both at 0, and the circle shrinks to the centre point.
            size = (int) (Math.min(cw, ch) * 0.8f);
            radius = size;
        }

        //背景矩形位置
        viewRect.left = 0;
        viewRect.top = 0;
        viewRect.right = cw;
        viewRect.bottom = ch;
        //圆位置 
        circleRect.left = cw * 0.5f - radius * 0.5f;
        circleRect.top = ch * 0.5f - size * 0.5f;
        circleRect.right = cw * 0.5f + radius * 0.5f;
        circleRect.bottom = ch * 0.5f + size * 0.5f;

        // The listener fires at most once per view because notified then stays true; if no
        // listener is set yet, the report waits for a later draw.
        if (!notified && listener != null) {
            listener.onTransform(radius, size, circleRect.left, circleRect.top, circleRect.right, circleRect.bottom);
            notified = true;
        }

        // Of the colours and styles set in this block, only the last ones, fillColor and FILL,
        // apply to the background rectangle drawn next.
        paint.setAntiAlias(true);
        paint.setColor(strokeColor);
        paint.setStrokeWidth(strokeWidth);
        paint.setStyle(Style.STROKE);
        paint.setColor(fillColor);
        paint.setStyle(Style.FILL);
        //绘制背景
        canvas.drawRect(viewRect, paint);

        //创建并添加圆形路径
        circlePath.reset();
        circlePath.addArc(circleRect, -90F, 360F);
        //根据圆形路径抠图
        canvas.save();
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        canvas.clipPath(circlePath);
        canvas.restore();

        //绘制圆形内部
        paint.setStyle(Style.FILL);
        paint.setColor(arcColor);
        // The paint still carries the DST_OUT mode, so this arc erases the background inside the
        // circle wherever arcColor is opaque, rather than painting arcColor.
        canvas.drawArc(circleRect, -90F, 360F, false, paint);
        
        // Resetting clears the DST_OUT mode, so the outline below draws normally over the edge of
        // the cut-out.
        paint.reset();
        //绘制圆形边缘
        paint.setAntiAlias(true);
        paint.setColor(strokeColor);
        paint.setStrokeWidth(strokeWidth);
        paint.setStyle(Style.STROKE);
        canvas.drawArc(circleRect, -90F, 360F, false, paint);
    }
}
