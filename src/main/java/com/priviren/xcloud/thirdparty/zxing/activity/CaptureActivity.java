/*
 * Runs the scan screen's lifecycle around the shared CameraManager. The camera opens only once the
 * preview surface exists, and then a CaptureActivityHandler starts the preview and the decode
 * loop. Pausing tears both down in the reverse order.
 */
package com.priviren.xcloud.thirdparty.zxing.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.Toast;

import com.google.zxing.Result;
import com.priviren.xcloud.R;
import com.priviren.xcloud.thirdparty.zxing.camera.CameraManager;
import com.priviren.xcloud.thirdparty.zxing.decoding.CaptureActivityHandler;
import com.priviren.xcloud.widget.expand.ToastUtils;

import java.io.IOException;

/**
 * The code scanner: shows the camera and decodes its frames until a code is found, then finishes
 * with the code's text as the "result" extra (RESULT_OK).
 */
public class CaptureActivity extends Activity implements SurfaceHolder.Callback {

	private CaptureActivityHandler handler;
	/**
	 * Set by surfaceCreated and cleared by surfaceDestroyed, it tells onResume whether it can open
	 * the camera now or must wait for the surface callback.
	 */
	private boolean hasSurface;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zxing_camera);
	}

	@Override
	protected void onResume() {
		super.onResume();
		SurfaceHolder holder = ((SurfaceView) findViewById(R.id.preview_view)).getHolder();
		if (hasSurface) {
			initCamera(holder);
		} else {
			holder.addCallback(this);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (handler != null) {
			// The handler goes first because it stops the preview and ends the decode thread, so
			// no frame callback is pending when closeDriver releases the camera.
			handler.quitSynchronously();
			handler = null;
		}
		CameraManager.getInstance().closeDriver();
	}

	private void initCamera(SurfaceHolder holder) {
		try {
			CameraManager.getInstance().openDriver(holder);
		} catch (IOException | RuntimeException e) {
			ToastUtils.showResource(R.string.camera_open_failed, Toast.LENGTH_SHORT);
			// Opening failed, so the user sees a toast and the screen closes without making a
			// handler.
			finish();
			return;
		}
		// The handler is made only after the camera is open, because its constructor starts the
		// preview and asks for the first frame; a handler kept from earlier is reused.
		if (handler == null) {
			handler = new CaptureActivityHandler(this);
		}
	}

	public Handler getHandler() {
		return handler;
	}

	/** A code was found: it is handed back and the scanner closes. */
	public void handleDecode(Result result, Bitmap barcode) {
		Intent data = new Intent();
		data.putExtra("result", result.getText());
		setResult(RESULT_OK, data);
		finish();
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		if (!hasSurface) {
			hasSurface = true;
			initCamera(holder);
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		hasSurface = false;
	}
}
