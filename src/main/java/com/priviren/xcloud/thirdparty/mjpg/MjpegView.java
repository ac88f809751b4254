package com.priviren.xcloud.thirdparty.mjpg;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import java.io.IOException;

/**
 * Shows a motion JPEG stream: a thread reads the pictures from the source and the view draws
 * the newest one, whole and centred (best fit) or stretched over the view.
 */
public class MjpegView extends View {

	private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
	private volatile MjpegStream source;
	private Thread reader;
	private MjpegStream readerSource;
	private volatile boolean playing;
	private volatile Bitmap frame;
	private c listener;
	private boolean bestFit;

	public MjpegView(Context context) {
		super(context);
	}

	public MjpegView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** Sets who hears that the stream broke off. */
	public void a(c listener) {
		this.listener = listener;
	}

	/** Pictures are shown whole, keeping their shape, centred in the view. */
	public void f() {
		bestFit = true;
	}

	/** Shows black where no picture is drawn. */
	public void e() {
		setBackgroundColor(Color.BLACK);
	}

	/** Keeps the screen on while the view is shown. */
	public void g() {
		setKeepScreenOn(true);
	}

	/** Starts showing the stream. */
	public synchronized void setSource(MjpegStream stream) {
		c();
		MjpegStream old = source;
		source = stream;
		if (old != null && old != stream) {
			try {
				old.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		b();
	}

	/** Goes on reading the source, if there is one and it is not being read. */
	public synchronized void b() {
		if (source == null) {
			return;
		}
		playing = true;
		if (reader != null && reader.isAlive() && readerSource == source) {
			// still in its read; it goes on since playing is set again
			return;
		}
		final MjpegStream stream = source;
		readerSource = stream;
		reader = new Thread("mjpeg") {
			@Override
			public void run() {
				while (keepReading(this, stream)) {
					try {
						Bitmap next = stream.readFrame();
						if (next != null && stream == source) {
							frame = next;
							postInvalidate();
						}
					} catch (IOException e) {
						if (playing && stream == source) {
							playing = false;
							if (listener != null) {
								listener.a();
							}
						}
						return;
					}
				}
			}
		};
		reader.start();
	}

	private synchronized boolean keepReading(Thread thread, MjpegStream stream) {
		if (playing && stream == source) {
			return true;
		}
		if (reader == thread) {
			reader = null;
		}
		return false;
	}

	/** Stops reading; the last picture stays. */
	public synchronized void c() {
		playing = false;
	}

	/** Whether a picture is being shown from a running stream. */
	public boolean d() {
		return playing && frame != null;
	}

	/** The picture shown now, or null. */
	public Bitmap a() {
		return frame;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		Bitmap bitmap = frame;
		if (bitmap == null) {
			return;
		}
		int width = getWidth();
		int height = getHeight();
		Rect dest;
		if (bestFit) {
			float scale = Math.min((float) width / bitmap.getWidth(), (float) height / bitmap.getHeight());
			int w = Math.round(bitmap.getWidth() * scale);
			int h = Math.round(bitmap.getHeight() * scale);
			dest = new Rect((width - w) / 2, (height - h) / 2, (width + w) / 2, (height + h) / 2);
		} else {
			dest = new Rect(0, 0, width, height);
		}
		canvas.drawBitmap(bitmap, null, dest, paint);
	}
}
