package com.priviren.xcloud.widget.expand;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * 裁剪用的可缩放图片视图: getScale is bitmap pixels to screen. Without a crop box the bitmap fits
 * the view; with one, it never gets smaller than the box nor leaves any part of it uncovered.
 * It zooms up to 4 times its smallest scale, by double tap or two fingers, and moves by drag.
 */
public class ImageTouchView extends ImageView {

	private static final float MAX_ZOOM_FACTOR = 4.0F;

	private final Matrix matrix = new Matrix();

	private final float[] values = new float[9];

	private Bitmap bitmap;

	private GestureDetector gestureDetector;

	private Runnable pendingSet;

	/** The crop box in view coordinates, or null. */
	private RectF cropRect;

	/** The size of the canvas the crop box was drawn in. */
	private int touchWidth;
	private int touchHeight;

	private float pinchStartDistance;
	private float pinchStartScale;

	public ImageTouchView(Context context) {
		super(context);
	}

	public ImageTouchView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** Has double taps zoom and drags move the image. */
	public void initTouch() {
		gestureDetector = new GestureDetector(getContext(), new DoubleTapScrollListener(this));
	}

	/** Has the image drawn through the zoom matrix. */
	public void initZoom() {
		setScaleType(ImageView.ScaleType.MATRIX);
		matrix.reset();
		setImageMatrix(matrix);
	}

	public void setSourceBitmap(Bitmap bm) {
		setImageBitmap(bm, false);
	}

	/** Shows the bitmap at its smallest scale; before the view has a size, at the next layout. */
	public void setImageBitmap(Bitmap bm, boolean recycle) {
		if (getWidth() <= 0) {
			pendingSet = new SetBitmapRunnable(this, bm, recycle);
			return;
		}
		Bitmap old = bitmap;
		bitmap = bm;
		super.setImageBitmap(bm);
		if (recycle && old != null && old != bm && !old.isRecycled()) {
			old.recycle();
		}
		resetZoom();
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		Runnable pending = pendingSet;
		pendingSet = null;
		if (pending != null) {
			pending.run();
		}
	}

	public void setTouchPosition(int width, int height) {
		touchWidth = width;
		touchHeight = height;
	}

	/** Sets the crop box and shows the bitmap at the smallest scale that covers it. */
	public void setCropRect(float left, float top, float right, float bottom) {
		cropRect = new RectF(left, top, right, bottom);
		resetZoom();
	}

	public Bitmap getBitmap() {
		return bitmap;
	}

	public int getBitmapWidth() {
		return bitmap == null ? 0 : bitmap.getWidth();
	}

	public int getBitmapHeight() {
		return bitmap == null ? 0 : bitmap.getHeight();
	}

	public float getScale() {
		matrix.getValues(values);
		return values[Matrix.MSCALE_X];
	}

	/** The smallest scale: covering the crop box if there is one, else fitting the view. */
	float getMinZoom() {
		if (bitmap == null) {
			return 1.0F;
		}
		if (cropRect != null && cropRect.width() > 0 && cropRect.height() > 0) {
			return Math.max(cropRect.width() / bitmap.getWidth(), cropRect.height() / bitmap.getHeight());
		}
		return Math.min((float) getWidth() / bitmap.getWidth(), (float) getHeight() / bitmap.getHeight());
	}

	/** Back to the smallest scale, centred on the crop box or the view. */
	public void resetZoom() {
		if (bitmap == null) {
			return;
		}
		float scale = getMinZoom();
		float cx = cropRect != null ? cropRect.centerX() : getWidth() / 2.0F;
		float cy = cropRect != null ? cropRect.centerY() : getHeight() / 2.0F;
		matrix.reset();
		matrix.postScale(scale, scale);
		matrix.postTranslate(cx - bitmap.getWidth() * scale / 2.0F, cy - bitmap.getHeight() * scale / 2.0F);
		setImageMatrix(matrix);
	}

	/** Zooms to the scale, kept between the smallest scale and 4 times it, around (cx, cy). */
	public void zoomTo(float scale, float cx, float cy) {
		if (bitmap == null) {
			return;
		}
		float min = getMinZoom();
		float target = Math.max(min, Math.min(scale, min * MAX_ZOOM_FACTOR));
		float delta = target / getScale();
		matrix.postScale(delta, delta, cx, cy);
		keepCovered();
		setImageMatrix(matrix);
	}

	/** Doubles the scale around the point. */
	public void zoomToPoint(float x, float y) {
		zoomTo(getScale() * 2.0F, x, y);
	}

	public void scrollBy(float dx, float dy) {
		if (bitmap == null) {
			return;
		}
		matrix.postTranslate(dx, dy);
		keepCovered();
		setImageMatrix(matrix);
	}

	public RectF getImageRect() {
		RectF rect = new RectF();
		if (bitmap != null) {
			rect.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
			matrix.mapRect(rect);
		}
		return rect;
	}

	/** Moves the image back so that it covers the crop box (or the view, where it is larger). */
	private void keepCovered() {
		RectF rect = getImageRect();
		RectF frame = cropRect != null ? cropRect : new RectF(0, 0, getWidth(), getHeight());
		float dx = 0.0F;
		float dy = 0.0F;
		if (rect.width() < frame.width()) {
			dx = frame.centerX() - rect.centerX();
		} else if (rect.left > frame.left) {
			dx = frame.left - rect.left;
		} else if (rect.right < frame.right) {
			dx = frame.right - rect.right;
		}
		if (rect.height() < frame.height()) {
			dy = frame.centerY() - rect.centerY();
		} else if (rect.top > frame.top) {
			dy = frame.top - rect.top;
		} else if (rect.bottom < frame.bottom) {
			dy = frame.bottom - rect.bottom;
		}
		matrix.postTranslate(dx, dy);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getPointerCount() == 2) {
			float x = event.getX(0) - event.getX(1);
			float y = event.getY(0) - event.getY(1);
			float distance = (float) Math.sqrt(x * x + y * y);
			if (pinchStartDistance == 0.0F) {
				pinchStartDistance = distance;
				pinchStartScale = getScale();
			} else if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
				zoomTo(pinchStartScale * distance / pinchStartDistance, (event.getX(0) + event.getX(1)) / 2.0F,
						(event.getY(0) + event.getY(1)) / 2.0F);
			}
			return true;
		}
		pinchStartDistance = 0.0F;
		if (gestureDetector != null) {
			gestureDetector.onTouchEvent(event);
		}
		return true;
	}
}
