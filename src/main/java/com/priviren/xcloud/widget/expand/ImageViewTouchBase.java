package com.priviren.xcloud.widget.expand;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 可缩放的图片视图: the bitmap is first fitted into the view and centred (scale 1); zooming and
 * moving go on top of that, between scale 1 and getMaxZoom, and never leave a gap at an edge
 * the image is wider or taller than.
 */
public class ImageViewTouchBase extends ImageView {

	/** Runs the zoom and scroll animation steps. */
	final Handler handler = new Handler(Looper.getMainLooper());

	/** What an animation has applied so far; each step applies only the rest. */
	float lastAnimValue;

	/** Fits the bitmap into the view. */
	private final Matrix baseMatrix = new Matrix();

	/** The zoom and move on top of the fit. */
	private final Matrix suppMatrix = new Matrix();

	private final Matrix displayMatrix = new Matrix();

	private final float[] values = new float[9];

	private Bitmap bitmap;

	/** A bitmap set before the view had a size, applied at the next layout. */
	private Runnable pendingSet;

	private float maxZoom = 1.0F;

	/** The point that zoomBy zooms around. */
	private float zoomCenterX;
	private float zoomCenterY;

	public ImageViewTouchBase(Context context) {
		super(context);
		init();
	}

	public ImageViewTouchBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		setScaleType(ImageView.ScaleType.MATRIX);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		Runnable pending = pendingSet;
		pendingSet = null;
		if (pending != null) {
			pending.run();
		} else if (changed && bitmap != null) {
			fitBitmap();
			setImageMatrix(getImageViewMatrix());
		}
	}

	/**
	 * Shows the bitmap fitted into the view at scale 1. With recycle, the bitmap shown before is
	 * recycled. Before the view has a size, this waits for the next layout.
	 */
	public void setImageBitmap(Bitmap bm, boolean recycle) {
		if (getWidth() <= 0) {
			pendingSet = new SetImageRunnable(this, bm, recycle);
			return;
		}
		Bitmap old = bitmap;
		bitmap = bm;
		super.setImageBitmap(bm);
		if (recycle && old != null && old != bm && !old.isRecycled()) {
			old.recycle();
		}
		suppMatrix.reset();
		zoomCenterX = getWidth() / 2.0F;
		zoomCenterY = getHeight() / 2.0F;
		fitBitmap();
		setImageMatrix(getImageViewMatrix());
	}

	/** Shows a newly loaded bitmap, keeping the one shown before. */
	public void showBitmap(Bitmap bm) {
		setImageBitmap(bm, false);
	}

	private void fitBitmap() {
		baseMatrix.reset();
		maxZoom = 1.0F;
		if (bitmap == null || getWidth() <= 0 || getHeight() <= 0) {
			return;
		}
		float viewWidth = getWidth();
		float viewHeight = getHeight();
		float fit = Math.min(viewWidth / bitmap.getWidth(), viewHeight / bitmap.getHeight());
		baseMatrix.postScale(fit, fit);
		baseMatrix.postTranslate((viewWidth - bitmap.getWidth() * fit) / 2.0F,
				(viewHeight - bitmap.getHeight() * fit) / 2.0F);
		// Up to twice the bitmap's own pixels, and at least 3 times the fit.
		maxZoom = Math.max(3.0F, 2.0F / fit);
	}

	Matrix getImageViewMatrix() {
		displayMatrix.set(baseMatrix);
		displayMatrix.postConcat(suppMatrix);
		return displayMatrix;
	}

	/** The zoom on top of the fit: 1 when the bitmap just fits. */
	public float getScale() {
		suppMatrix.getValues(values);
		return values[Matrix.MSCALE_X];
	}

	public float getMaxZoom() {
		return maxZoom;
	}

	/** Zooms to the scale, kept between 1 and getMaxZoom, around the point (cx, cy). */
	public void zoomTo(float scale, float cx, float cy) {
		if (bitmap == null) {
			return;
		}
		float target = Math.max(1.0F, Math.min(scale, maxZoom));
		float delta = target / getScale();
		suppMatrix.postScale(delta, delta, cx, cy);
		keepInView();
		setImageMatrix(getImageViewMatrix());
	}

	/** Adds to the scale, around the last zoom point. */
	public void zoomBy(float delta) {
		zoomTo(getScale() + delta, zoomCenterX, zoomCenterY);
	}

	/** Zooms in by one around the point, over 200 ms. */
	public void zoomToPoint(float x, float y) {
		zoomCenterX = x;
		zoomCenterY = y;
		lastAnimValue = 0.0F;
		handler.post(new ZoomAnimation(this, System.currentTimeMillis()));
	}

	/** Moves the image, as far as the edges allow. */
	public void scrollBy(float dx, float dy) {
		if (bitmap == null) {
			return;
		}
		suppMatrix.postTranslate(dx, dy);
		keepInView();
		setImageMatrix(getImageViewMatrix());
	}

	/** Where the bitmap is in the view now. */
	public RectF getImageRect() {
		RectF rect = new RectF();
		if (bitmap != null) {
			rect.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
			getImageViewMatrix().mapRect(rect);
		}
		return rect;
	}

	/**
	 * Centres the image where it is narrower or lower than the view; elsewhere closes any gap
	 * between an image edge and the view's edge.
	 */
	private void keepInView() {
		RectF rect = getImageRect();
		float width = getWidth();
		float height = getHeight();
		float dx = 0.0F;
		float dy = 0.0F;
		if (rect.width() <= width) {
			dx = (width - rect.width()) / 2.0F - rect.left;
		} else if (rect.left > 0.0F) {
			dx = -rect.left;
		} else if (rect.right < width) {
			dx = width - rect.right;
		}
		if (rect.height() <= height) {
			dy = (height - rect.height()) / 2.0F - rect.top;
		} else if (rect.top > 0.0F) {
			dy = -rect.top;
		} else if (rect.bottom < height) {
			dy = height - rect.bottom;
		}
		suppMatrix.postTranslate(dx, dy);
	}
}
