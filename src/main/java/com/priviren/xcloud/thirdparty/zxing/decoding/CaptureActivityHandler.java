package com.priviren.xcloud.thirdparty.zxing.decoding;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;
import com.google.zxing.Result;
import com.priviren.xcloud.R;
import com.priviren.xcloud.thirdparty.zxing.activity.CaptureActivity;
import com.priviren.xcloud.thirdparty.zxing.camera.CameraManager;

import java.util.Hashtable;
import java.util.Vector;
import java.util.concurrent.CountDownLatch;

/**
 * The scanner's loop on the activity's thread: has preview frames decoded one at a time on a
 * decode thread, asks for the next frame after a miss, and hands a found code to the activity.
 */
public final class CaptureActivityHandler extends Handler {

	private final CaptureActivity activity;
	private final Thread decodeThread;
	private DecodeHandler decodeHandler;
	private DecodeState state;

	public CaptureActivityHandler(CaptureActivity activity) {
		this.activity = activity;
		Hashtable<DecodeHintType, Object> hints = new Hashtable<DecodeHintType, Object>();
		Vector<BarcodeFormat> formats = new Vector<BarcodeFormat>();
		formats.add(BarcodeFormat.QR_CODE);
		formats.add(BarcodeFormat.EAN_13);
		formats.add(BarcodeFormat.CODE_128);
		hints.put(DecodeHintType.POSSIBLE_FORMATS, formats);
		decodeThread = startDecodeThread(activity, hints);
		state = DecodeState.SUCCESS;
		CameraManager.getInstance().startPreview();
		restartPreviewAndDecode();
	}

	/** The decode handler lives on its own looper thread, until it gets the quit message. */
	private Thread startDecodeThread(final CaptureActivity activity, final Hashtable<DecodeHintType, Object> hints) {
		final CountDownLatch ready = new CountDownLatch(1);
		Thread thread = new Thread("decode") {
			@Override
			public void run() {
				Looper.prepare();
				decodeHandler = new DecodeHandler(activity, hints);
				ready.countDown();
				Looper.loop();
			}
		};
		thread.start();
		try {
			ready.await();
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
		return thread;
	}

	@Override
	public void handleMessage(Message message) {
		if (message.what == R.id.decode_succeeded) {
			state = DecodeState.SUCCESS;
			Bundle bundle = message.getData();
			Bitmap barcode = bundle == null ? null : (Bitmap) bundle.getParcelable("barcode_bitmap");
			activity.handleDecode((Result) message.obj, barcode);
		} else if (message.what == R.id.decode_failed) {
			state = DecodeState.PREVIEW;
			CameraManager.getInstance().requestPreviewFrame(decodeHandler, R.id.decode);
		}
	}

	private void restartPreviewAndDecode() {
		if (state == DecodeState.SUCCESS) {
			state = DecodeState.PREVIEW;
			CameraManager.getInstance().requestPreviewFrame(decodeHandler, R.id.decode);
		}
	}

	/** Stops previewing and decoding, and waits (at most half a second) for the decode thread. */
	public void quitSynchronously() {
		state = DecodeState.DONE;
		CameraManager.getInstance().stopPreview();
		Message.obtain(decodeHandler, R.id.quit).sendToTarget();
		try {
			decodeThread.join(500L);
		} catch (InterruptedException e) {
			// continue
		}
		removeMessages(R.id.decode_succeeded);
		removeMessages(R.id.decode_failed);
	}
}
