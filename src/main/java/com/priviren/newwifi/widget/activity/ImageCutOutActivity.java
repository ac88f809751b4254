/*
 * Crops a circular area out of an image and saves or uploads the result as a head portrait. The
 * image comes in one of three ways: a Bitmap extra "data" shown at once, or a "dataUri" or "path"
 * that ImageLoader2 loads and delivers through ImageCutOutBitmapCallback. ImageCutOutCropListener
 * updates the touch and crop fields as the circle moves. cropBitmap maps those screen coordinates
 * onto the bitmap. Confirm and uploadHeadImage each show a non-cancelable progress dialog and run
 * their task on a new thread.
 */
package com.priviren.newwifi.widget.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;

import com.priviren.xcloud.R;
import com.priviren.xcloud.data.LocalFile;
import com.priviren.xcloud.image.ImageLoader2;
import com.priviren.xcloud.image.NetworkUtils;
import com.priviren.xcloud.widget.expand.CircleCutOutView;
import com.priviren.xcloud.widget.expand.ImageTouchView;
import com.priviren.xcloud.widget.expand.ProgressDialog;
import com.priviren.xcloud.widget.expand.TransformListener;

/**
　　* @Description: 裁剪头像页
　 */
public class ImageCutOutActivity extends BaseNewWiFiActivity implements OnClickListener {
	
	/** 要裁剪的位图对象 */
	private Bitmap cutBitmap;
	/** 屏幕上显示的位图对象 */
	Bitmap sourceBitmap;
	
	/**
	 * Stored touch position, reapplied by restoreCropState.
	 */
	int touchX,touchY;
	
	/** 裁剪开始点X轴坐标 */
	float cropStartX;
	/** 裁剪开始点Y轴坐标 */
	float cropStartY;
	/** 裁剪结束点X轴坐标 */
	float cropEndX;
	/** 裁剪结束者Y轴坐标 */
	float cropEndY;
	
	int cropWidth;
	int cropHeight;
	
	/** 裁剪页面 */
	private CircleCutOutView cutOutView;
	ImageTouchView imageTouchView;
	/**
	 * Built during field initialization with a reference to this activity, and attached to the
	 * cut-out view in onCreate.
	 */
	private TransformListener cutOutListener = new ImageCutOutCropListener(this);
	/** 取消和确定 */
	private Button cancelButton;
	private Button confirmButton;
	ProgressDialog progressDialog;
	/**
	 * Set by markImageLoaded; until then restoreCropState does nothing.
	 */
	boolean imageLoaded = false;

	void markImageLoaded() {
		imageLoaded = true;
	}

	void showMessage(String message) {
		// Posts to the UI thread so worker tasks can report errors.
		runOnUiThread(new ImageCutOutErrorToast(this, message));
	}

	void restoreCropState() {
		// Crop state is reapplied only after the bitmap exists and the load is marked done.
		if (sourceBitmap != null && imageLoaded) {
			imageTouchView.setTouchPosition(touchX, touchY);
			imageTouchView.setCropRect(cropStartX, cropStartY, cropEndX, cropEndY);
		}
	}

	void uploadHeadImage(String path) {
		// The dialog cannot be cancelled while the upload task runs on its own thread.
		progressDialog = ProgressDialog.showWithMessage(this, getString(com.priviren.newwifi.R.string.head_image_uploading));
		progressDialog.setCancelable(false);
		new Thread(new ImageCutOutUploadTask(this, path)).start();
	}

	/** 按缩放比例把裁剪框换算到原图坐标，截取对应区域 */
	Bitmap cropBitmap() {
		// Worked example: with scale 2, image at (10, 20), and crop from (110, 120) to (310, 320),
		// the offsets are 100, 100, 300 and 300. That gives x = 50, y = 50 and a 100 by 100 region
		// of the bitmap.
		float scale = imageTouchView.getScale();
		RectF imageRect = imageTouchView.getImageRect();
		float left = cropStartX - imageRect.left;
		float top = cropStartY - imageRect.top;
		float right = cropEndX - imageRect.left;
		float bottom = cropEndY - imageRect.top;
		int x = (int) (left / scale);
		int y = (int) (top / scale);
		int width = (int) ((right - left) / scale);
		int height = (int) ((bottom - top) / scale);
		int bitmapWidth = imageTouchView.getBitmapWidth();
		int bitmapHeight = imageTouchView.getBitmapHeight();
		// Negative offsets, from a crop edge left of or above the image, are clamped to 0.
		if (x <= 0) {
			x = 0;
		}
		if (y <= 0) {
			y = 0;
		}
		// An origin beyond the bitmap falls back to 0 rather than to the far edge.
		if (x > bitmapWidth) {
			x = 0;
		}
		if (y > bitmapHeight) {
			y = 0;
		}
		if (width > bitmapWidth) {
			width = bitmapWidth;
		}
		if (height > bitmapHeight) {
			height = bitmapHeight;
		}
		// When the region would run past an edge, its start snaps to 0 and the size is kept. With
		// a bitmap 120 wide, x = 50 and width 100, x + width is 150 > 120, so cropping starts at
		// 0.
		int startX = x + width > bitmapWidth ? 0 : x;
		int startY = y + height > bitmapHeight ? 0 : y;
		// Bitmap.createBitmap throws IllegalArgumentException when the width or height is not
		// positive, so the crop must span at least one source pixel each way.
		return Bitmap.createBitmap(imageTouchView.getBitmap(), startX, startY, width, height);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()){
			case R.id.btn_cancel_cut_out:
				// Calls the superclass back handling directly, not this class's own onBackPressed.
				super.onBackPressed();
				break;
			case R.id.btn_confirm_cut_out:
				progressDialog = ProgressDialog.showWithMessage(this, getString(R.string.cut_out_tip_content));
				progressDialog.setCancelable(false);
				// Saving runs off the UI thread while the non-cancelable dialog is shown.
				new Thread(new ImageCutOutSaveTask(this)).start();
				break;
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_image_cut_out);
		super.onCreate(savedInstanceState);
		
		Intent intent = getIntent();		
		if (intent == null){
		    finish();
		}
		
		this.imageTouchView = (ImageTouchView) findViewById(R.id.imageTouchZoomView);
		imageTouchView.initTouch();
		imageTouchView.initZoom();
		cutOutView = (CircleCutOutView) findViewById(R.id.cutOut_view);
		cutOutView.setListener(cutOutListener);
		cancelButton = (Button) findViewById(R.id.btn_cancel_cut_out);
		confirmButton = (Button) findViewById(R.id.btn_confirm_cut_out);
		cancelButton.setOnClickListener(this);
		confirmButton.setOnClickListener(this);

		
		// Source precedence: a Bitmap extra, then "dataUri", then "path";
		// ChangeHeadPortraitActivity sends only the last two.
		sourceBitmap = intent.getParcelableExtra("data");
		
		if(sourceBitmap == null){
			String stringUri = intent.getStringExtra("dataUri");
			String filePath = "";
			if(!TextUtils.isEmpty(stringUri)){
				Uri dataUri = Uri.parse(stringUri);
				// The content URI is resolved to a file path so LocalFile can load it.
				filePath = NetworkUtils.getPathFromUri(dataUri, ImageCutOutActivity.this);
				
			}else{
				filePath = intent.getStringExtra("path");
			}
			try {
				LocalFile localFile = new LocalFile(filePath);
				// The bitmap arrives later through the callback. A failure here is printed and
				// the page is closed.
				ImageLoader2.getInstance().preload(localFile,new ImageCutOutBitmapCallback(this));
			} catch (Exception e) {
				e.printStackTrace();
				finish();
			}
		}else {
			if (sourceBitmap == null || sourceBitmap.isRecycled()) {
				finish();
			}
			// A bitmap passed directly is shown at once, with no load callback.
			imageTouchView.setSourceBitmap(sourceBitmap);
		}
	}
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	protected void onDestroy() {
		// Both bitmaps are recycled before super.onDestroy releases the views.
		if (sourceBitmap != null && !sourceBitmap.isRecycled()) {
			sourceBitmap.recycle();
			sourceBitmap = null;
		}
		if (cutBitmap != null && !cutBitmap.isRecycled()) {
			cutBitmap.recycle();
		}

		super.onDestroy();
		System.gc();
	}
}
