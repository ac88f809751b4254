package com.priviren.xcloud.widget.expand;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.RectF;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The zoom rules of the gallery's picture view and of the crop view. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ImageViewTouchBaseTest {

	private static void layout(View view, int width, int height) {
		view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
		view.layout(0, 0, width, height);
	}

	private static void assertRect(float left, float top, float right, float bottom, RectF rect) {
		assertEquals(left, rect.left, 0.01f);
		assertEquals(top, rect.top, 0.01f);
		assertEquals(right, rect.right, 0.01f);
		assertEquals(bottom, rect.bottom, 0.01f);
	}

	@Test
	public void galleryPictureFitsThenZoomsWithinItsLimitsWithoutGaps() {
		ImageViewTouchBase view = new ImageViewTouchBase(RuntimeEnvironment.getApplication());
		// Set before the view has a size: shown at the first layout.
		view.showBitmap(Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888));
		layout(view, 100, 100);
		assertEquals(1.0f, view.getScale(), 0.001f);
		assertRect(0, 25, 100, 75, view.getImageRect());

		// Twice the bitmap's own pixels: the fit is 0.5, so 4.
		assertEquals(4.0f, view.getMaxZoom(), 0.001f);
		view.zoomTo(10.0f, 50, 50);
		assertEquals(4.0f, view.getScale(), 0.001f);
		view.zoomBy(-10.0f);
		assertEquals(1.0f, view.getScale(), 0.001f);

		// Zoomed at a corner, the picture still covers the view where it is larger, and stays
		// centred where it is smaller.
		view.zoomTo(2.0f, 0, 0);
		assertRect(0, 0, 200, 100, view.getImageRect());
		view.scrollBy(-500f, -500f);
		assertRect(-100, 0, 100, 100, view.getImageRect());
	}

	@Test
	public void cropPictureNeverLeavesTheCropBoxUncovered() {
		ImageTouchView view = new ImageTouchView(RuntimeEnvironment.getApplication());
		view.initTouch();
		view.initZoom();
		layout(view, 100, 100);
		view.setSourceBitmap(Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888));
		// Without a box the bitmap fits the view.
		assertEquals(0.5f, view.getScale(), 0.001f);

		view.setCropRect(20, 20, 80, 80);
		assertEquals(0.6f, view.getScale(), 0.001f);
		assertRect(-10, 20, 110, 80, view.getImageRect());
		view.scrollBy(500f, 0f);
		assertRect(20, 20, 140, 80, view.getImageRect());
		view.zoomTo(0.1f, 50, 50);
		assertEquals(0.6f, view.getScale(), 0.001f);
		view.zoomToPoint(50, 50);
		view.zoomToPoint(50, 50);
		view.zoomToPoint(50, 50);
		assertEquals(2.4f, view.getScale(), 0.001f);
		RectF rect = view.getImageRect();
		assertTrue(rect.left <= 20 && rect.top <= 20 && rect.right >= 80 && rect.bottom >= 80);
	}
}
