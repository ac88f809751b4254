/*
 * Turns the current crop into a 200 by 200 PNG avatar and writes it under the avatar folder of the
 * storage root. It stops with a message when no user is logged in, when free space is not above
 * zero, or when the save gives no path or an empty file. Otherwise it posts ImageCutOutSaveDone to
 * the UI thread with the saved path.
 */
package com.priviren.newwifi.widget.activity;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;

import com.priviren.newwifi.R;
import com.priviren.xcloud.constants.AppConstants;
import com.priviren.xcloud.data.Account;
import com.priviren.xcloud.image.FileHelper;
import com.priviren.xcloud.image.FileUtils;

import java.io.File;

final class ImageCutOutSaveTask implements Runnable {
	final ImageCutOutActivity activity;

	ImageCutOutSaveTask(ImageCutOutActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		Account account = activity.appManager.getUser();
		if (account == null || !activity.appManager.isLoggedIn()) {
			activity.showMessage(activity.getString(R.string.head_image_not_saved));
			return;
		}

		Bitmap cutoutBitmap = activity.cropBitmap();

		int width = cutoutBitmap.getWidth();
		int height = cutoutBitmap.getHeight();

		// Scale the cropped area down to a 200x200 picture
		Bitmap bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		// The whole crop is drawn into the 200 by 200 target, so a 600 by 450 crop is scaled by
		// 1/3 across and 4/9 down rather than kept in proportion.
		canvas.drawBitmap(cutoutBitmap, new Rect(0, 0, width, height), new Rect(0, 0, 200, 200), paint);

		if (cutoutBitmap != null && !cutoutBitmap.isRecycled()) {
			cutoutBitmap.recycle();
		}

		long availableSize = FileUtils.getAvailableSize();
		if (availableSize <= 0) {
			activity.showMessage(activity.getString(R.string.head_image_no_space));
			return;
		}

		// The file is named from the user name, an underscore and the current epoch milliseconds,
		// so each save gets a new name.
		String filename = account.getUserName() + "_" + System.currentTimeMillis() + ".png";
		String path = FileHelper.saveBitmap(bitmap, FileUtils.getRootPath() + AppConstants.AVATAR_PATH, filename, Bitmap.CompressFormat.PNG);
		if (bitmap != null && !bitmap.isRecycled()) {
			bitmap.recycle();
		}

		if (TextUtils.isEmpty(path)) {
			activity.showMessage(activity.getString(R.string.head_image_not_saved));

		} else {
			File file = new File(path);
			if (file.exists() && file.length() <= 0) {
				file.delete();
				activity.showMessage(activity.getString(R.string.head_image_not_saved));

			} else {
				activity.runOnUiThread(new ImageCutOutSaveDone(this, path));
			}
		}
	}
}
