/*
 * Decodes camera preview frames into barcode results on the thread whose looper runs this handler,
 * and reports back to the capture activity's handler. A decode message carries the frame bytes in
 * obj, the width in arg1 and the height in arg2. The frame is turned 90 degrees, wrapped by the
 * camera manager, binarized and passed to one reused reader. A hit is sent as decode_succeeded
 * with the source bitmap attached, a miss as decode_failed, and a quit message ends this thread's
 * loop.
 */
package com.priviren.xcloud.thirdparty.zxing.decoding;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.priviren.xcloud.R;
import com.priviren.xcloud.image.Logger;
import com.priviren.xcloud.thirdparty.zxing.activity.CaptureActivity;
import com.priviren.xcloud.thirdparty.zxing.camera.CameraManager;
import com.priviren.xcloud.thirdparty.zxing.camera.LuminanceSource;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.Hashtable;

final class DecodeHandler extends Handler {

	private static final String TAG = DecodeHandler.class.getSimpleName();
	private final CaptureActivity activity;
	/**
	 * Built once with the given hints and reused for every frame, which is why it is reset after
	 * each attempt.
	 */
	private final MultiFormatReader reader;

	DecodeHandler(CaptureActivity activity, Hashtable<DecodeHintType, Object> hints) {
		reader = new MultiFormatReader();
		reader.setHints(hints);
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message message) {
		if (message.what == R.id.decode) {
			try {
				byte[] data = (byte[]) message.obj;
				int width = message.arg1;
				int height = message.arg2;
				
				long start = System.currentTimeMillis();
				
				// Rotate the preview frame by 90 degrees
				byte[] rotatedData = new byte[data.length];
				// Pixel (x, y) lands at row x, column height-1-y of an image that is height pixels
				// wide; for a 4x3 frame, (0,0) goes to index 2 and (3,2) to index 9.
				for (int y = 0; y < height; y++) {
					for (int x = 0; x < width; x++)
						rotatedData[x * height + height - y - 1] = data[x + y * width];
				}
				int tmp = width; // Here we are swapping
				width = height;
				height = tmp;
				CameraManager manager = CameraManager.getInstance();
				LuminanceSource source = manager.buildLuminanceSource(rotatedData, width, height);
				BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(source));

				Result rawResult = null;
				try {
					rawResult = reader.decodeWithState(bitmap);
				} catch (ReaderException re) {
					// continue
				} finally {
					// A ReaderException means no code was found in this frame; it leaves rawResult
					// null, so decode_failed is sent.
					reader.reset();
				}

				if (rawResult != null) {
					long end = System.currentTimeMillis();
					Logger.debugWithTag(TAG, "Found barcode (" + (end - start) + " ms):\n" + rawResult.toString());
					
					Message m = Message.obtain(activity.getHandler(), R.id.decode_succeeded, rawResult);
					Bundle bundle = new Bundle();
					Bitmap bitmap1 = source.getBitmap();
					bundle.putParcelable("barcode_bitmap", bitmap1);
					m.setData(bundle);
					m.sendToTarget();
					
				} else {
					Message m = Message.obtain(activity.getHandler(), R.id.decode_failed);
					m.sendToTarget();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (message.what == R.id.quit) {
			Looper.myLooper().quit();
		}
	}

}
