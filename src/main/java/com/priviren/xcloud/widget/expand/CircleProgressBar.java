package com.priviren.xcloud.widget.expand;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.priviren.xcloud.R;
import com.priviren.xcloud.callback.DeviceEvent;

import java.lang.reflect.Method;

/**
 * Ring-shaped progress view. The sweep starts at 12 o'clock and runs clockwise.
 */
public class CircleProgressBar extends ImageView {
    private Thread animThread;

    /** The progress. */
    private int progress = 10;

    /** The max progress. */
    private int maxProgress = 100;

    /** The stroke width. */
    private int strokeWidth = 4;

    private boolean hasBackground = false;

    /** The progress color. */
    private int progressColor;

    /** The track color. */
    private int trackColor;

    /** The background color. */
    private int backgroundColor;

    /** Whether an animation is running. */
    boolean animating = false;

    /** The duration. */
    int duration = 1000;

    /** The anim from progress. */
    float animFromProgress;

    /** The arc rect. */
    RectF arcRect = new RectF();

    /** The paint. */
    Paint paint = new Paint();

    /** The clip path. */
    private Path clipPath = new Path();

    /**
     * Instantiates a new circle progress bar.
     *
     * @param context the context
     * @param attrs the attrs
     */
    public CircleProgressBar(Context context, AttributeSet attrs) {
        // Same reflective software-layer setup as the other circle views. If attribute reading
        // throws, progress stays 10 and the colors stay 0.
        super(context, attrs);

		try {
			Method m = View.class.getMethod("setLayerType", int.class,
					Paint.class);
			if (m != null) {
				m.invoke(this, View.LAYER_TYPE_SOFTWARE, null);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

        TypedArray a = null;
        try {
            a = context.obtainStyledAttributes(attrs, R.styleable.CircleProgressBar);
            // defaults:
            int progress = a.getInteger(R.styleable.CircleProgressBar_progress, 0);
            int max = a.getInteger(R.styleable.CircleProgressBar_max, 100);
            int strokeWidth = (int) a.getDimension(R.styleable.CircleProgressBar_strokeWidth, 4);
            // Only an explicit background attribute turns on the filled disc. The white default
            // alone does not.
            if (a.hasValue(R.styleable.CircleProgressBar_background)) {
                hasBackground = true;
            } else {
                hasBackground = false;
            }
            int background = a.getColor(R.styleable.CircleProgressBar_background, Color.WHITE);
            int track = a.getColor(R.styleable.CircleProgressBar_trackColor, Color.WHITE);
            int progressColor = a.getColor(R.styleable.CircleProgressBar_progressColor, Color.rgb(87, 135, 182));

            // apply:
            this.progress = progress;
            this.maxProgress = max;
            this.strokeWidth = strokeWidth;
            this.trackColor = track;
            this.progressColor = progressColor;
            this.backgroundColor = background;
            a.recycle();
        } catch (Exception e) {
        	e.printStackTrace();
        }
    }

    /**
     * Apply progress.
     *
     * @param newProgress the new progress
     * @param animate the animate
     * @param overDuration the over duration
     * @param callback the callback
     */
    private void applyProgress(int newProgress, boolean animate, int overDuration, DeviceEvent callback) {
        // An unchanged value causes no redraw but still fires the callback at once. The
        // non-animated branch never calls the callback.
        if (newProgress != progress) {
            if (animate) {
                if (animating) {
                    stopAnimation();
                    progress = Math.round(animFromProgress);
                }
                // progress is assigned only after startAnimation, because startAnimation reads
                // progress as the start value. Assigning it first would animate from the target to
                // itself.
                animFromProgress = progress;
                duration = 1000;
                // Zero or negative durations fall back to 1000.
                if (overDuration > 0) {
                    duration = overDuration;
                }
                startAnimation(newProgress, callback);
                progress = newProgress;
            } else {
                if (animating) {
                    stopAnimation();
                }
                progress = newProgress;
                invalidate();
            }
        } else if (callback != null){
            callback.onEvent();
        }
    }

    /**
     * Stop animation.
     */
    void stopAnimation() {
        // Interrupting and then joining ensures the old thread has ended before a new one starts.
        // The join blocks the caller.
        animating = false;
        if (animThread != null && animThread.isAlive()) {
            animThread.interrupt();
            try {
                animThread.join();
            } catch (InterruptedException e) {
                e.printStackTrace();
                
            }
        }
    }

    /**
     * Start animation.
     *
     * @param to the to
     * @param callback the callback
     */
    private synchronized void startAnimation(int to, DeviceEvent callback) {
        animating = true;
        int from = progress;
        animThread = new ProgressAnimationThread(this, from, to, callback);
        animThread.start();
    }

    /**
     * Sets the progress to the max progress without animation.
     */
    public final void setComplete() {
        // This always uses maxProgress.
        applyProgress(maxProgress, false, 1000, null);
    }

    /**
     * Sets the progress with animation.
     *
     * @param progress the progress
     */
    public final void setProgress(int progress) {
        applyProgress(progress, true, 1000, null);
    }

    /**
     * Sets the progress with animation over the given duration.
     *
     * @param progress the progress
     * @param overDuration the over duration
     */
    public final void setProgressOverDuration(int progress, int overDuration) {
        applyProgress(progress, true, overDuration, null);
    }

    /**
     * Sets the progress with callback.
     *
     * @param progress the progress
     * @param callback the callback
     */
    public final void setProgressWithCallback(int progress, DeviceEvent callback) {
        applyProgress(progress, true, 1000, callback);
    }

    /* (non-Javadoc)
     * @see android.widget.ImageView#onDraw(android.graphics.Canvas)
     */
    @Override
    protected void onDraw(Canvas canvas) {
        // A non-square view resizes its layout params to the shorter side. This draw already uses
        // that square.
        super.onDraw(canvas);
        int cw = getWidth(), ch = getHeight();
        if (cw != ch) {
            cw = ch = Math.min(cw, ch);
            ViewGroup.LayoutParams params = getLayoutParams();
            params.width = cw;
            params.height = ch;
            setLayoutParams(params);
        }

		canvas.drawColor(Color.TRANSPARENT);

        // bg
        paint.setAntiAlias(true);
        paint.setColor(trackColor);
        paint.setStrokeWidth(strokeWidth);
        paint.setStyle(Style.STROKE);
        // The arc is inset by half the stroke width so the ring is not cut at the edges.
        arcRect.left = 0 + strokeWidth / 2;
        arcRect.top = 0 + strokeWidth / 2;
        arcRect.right = cw - strokeWidth / 2;
        arcRect.bottom = ch - strokeWidth / 2;
        if (hasBackground) {
            clipPath.reset();
            clipPath.addArc(arcRect, -90F, 360F);
            canvas.save();
            canvas.clipPath(clipPath);
            canvas.drawColor(backgroundColor);
            canvas.restore();
        }
        canvas.drawArc(arcRect, -90F, 360F, false, paint);

        // progress
        paint.setColor(progressColor);
        // While animating, the sweep is drawn from animFromProgress, because progress already
        // holds the target. Example: 25 of 100 gives a 90 degree sweep.
        if (animating) {
            float angle = (float) animFromProgress / maxProgress * 360F;
            canvas.drawArc(arcRect, -90F, angle, false, paint);
        } else {
            float angle = (float) progress / maxProgress * 360F;
            canvas.drawArc(arcRect, -90F, angle, false, paint);
        }
    }
}
