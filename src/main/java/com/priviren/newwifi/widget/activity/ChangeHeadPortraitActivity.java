/*
 * Lets the user pick a new head portrait from the camera or the gallery, then hands the image to
 * ImageCutOutActivity for cropping. onClick starts either a camera capture into a timestamped
 * file, whose path is kept in photoPath, or a gallery pick. onActivityResult forwards the result
 * by request code: 1 sends the file path as "path" and 2 sends the picked URI as "dataUri". Both
 * open the crop page with request code 3, and that result closes this page when it returns
 * RESULT_OK.
 */
package com.priviren.newwifi.widget.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;

import com.priviren.xcloud.R;
import com.priviren.xcloud.constants.AppConstants;
import com.priviren.xcloud.image.FileUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
　　* @Description: 修改头像页
　 */
public class ChangeHeadPortraitActivity extends BaseNewWiFiActivity implements OnClickListener {

	private Button cameraButton;
	private Button albumButton;
	private Button cancelButton;
	
	private final String imageType = "image/*";
	/**
	 * Stays null until the camera button is pressed; only request code 1 in onActivityResult reads
	 * it.
	 */
	private String photoPath = null;

	/**
	 * 拍摄照片的Intent
	 * @param activity
	 * @return 照片保存路径
	 */
	private synchronized static String addActivity(Activity activity){
		// Returns the planned output path before the camera has written anything; the caller must
		// keep it to find the photo later.
		Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		String savePath = FileUtils.getStoragePath() +  AppConstants.PHOTO_DIR;
		String filePath = "";
		Date nowTime = new Date();
		String timeFormat = "yyyyMMdd_HHmmss";
		SimpleDateFormat dateFormat = new SimpleDateFormat(timeFormat);
		// The timestamp has one-second resolution, so captures within the same second map to the
		// same file name.
		String fileName = "xCloud_" + dateFormat.format(nowTime)+".jpg";
		File outDir = new File(savePath);
		if (!outDir.exists()){
			outDir.mkdirs();
		}
		filePath = savePath + "/" +fileName;
		File out = new File(filePath);
		// Passing a file URI as EXTRA_OUTPUT makes the camera write the full-size image to that
		// file instead of returning data in the result intent.
		Uri uri = Uri.fromFile(out);
		cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
		// Request code 1 must match the camera branch in onActivityResult.
		activity.startActivityForResult(cameraIntent, 1);

		return filePath;
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Branches 1 and 2 never check resultCode; cancellation is detected by a missing or empty
		// file and by null data instead.
		switch (requestCode) {
			case 1:
				if(!TextUtils.isEmpty(photoPath)){
					File temp = new File(photoPath);
					// A cancelled capture leaves the file absent or zero bytes long, so the crop
					// page is opened only when the file has content.
					if(temp.exists() && temp.length()>0){
						Intent intent = new Intent(ChangeHeadPortraitActivity.this, ImageCutOutActivity.class);
						intent.putExtra("path", photoPath);
						startActivityForResult(intent, 3);
					}
				}
				break;
			case 2:
				if(data!=null){
					Uri uri = data.getData();
					Intent intent = new Intent(ChangeHeadPortraitActivity.this, ImageCutOutActivity.class);
					// Sent as a string; ImageCutOutActivity parses it back with Uri.parse.
					intent.putExtra("dataUri", uri.toString());
					startActivityForResult(intent, 3);
				}
				break;
			case 3:			//修改头像结束
				// Only a successful crop closes this page; otherwise it stays open so the user can
				// choose again.
				if (resultCode == Activity.RESULT_OK) {
					finish();
					overridePendingTransition(R.anim.anim_fade_in, R.anim.anim_fade_in);
				}
				break;
		}
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()) {
			case R.id.btn_change_photo:
				// The returned path must be stored before the camera result arrives, because case
				// 1 reads photoPath.
				photoPath = addActivity(this);
				break;
			case R.id.btn_add_file:
				Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
				intent.setType(imageType);  
				startActivityForResult(intent, 2);
				break;
			case R.id.btn_cancel_change:
				finish();
				overridePendingTransition(R.anim.anim_fade_in, R.anim.anim_fade_in);
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.dialog_change_head);
		super.onCreate(savedInstanceState);
		cameraButton = (Button)findViewById(R.id.btn_change_photo);
		albumButton = (Button)findViewById(R.id.btn_add_file);
		cancelButton = (Button)findViewById(R.id.btn_cancel_change);

		cameraButton.setOnClickListener(this);
		albumButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
	}

}
