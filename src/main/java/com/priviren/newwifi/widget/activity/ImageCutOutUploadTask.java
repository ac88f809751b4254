/*
 * Sends a saved avatar file to the server in two calls: an account check, then an upload that uses
 * the parameter the check returned. When the upload succeeds, it stores the local and remote paths
 * in the user's upload record and removes the previous local file. It then tells avatar listeners,
 * reports success and closes the activity with RESULT_OK. Every outcome shows a message. The check
 * failure and the save failure return early; all other paths end by posting UploadDismissTask.
 */
package com.priviren.newwifi.widget.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.priviren.newwifi.R;
import com.priviren.xcloud.g.result.ResultCode;
import com.priviren.xcloud.data.Account;
import com.priviren.xcloud.data.UploadRecord;
import com.priviren.xcloud.d.portrait.HeadPortraitResponse;
import com.priviren.xcloud.database.RecordStore;
import com.priviren.xcloud.image.FileUtils;
import com.priviren.xcloud.transfer.AvatarManager;

import java.io.File;

final class ImageCutOutUploadTask implements Runnable {
	private final String filePath;
	final ImageCutOutActivity activity;

	ImageCutOutUploadTask(ImageCutOutActivity activity, String filePath) {
		this.activity = activity;
		this.filePath = filePath;
	}

	@Override
	public void run() {
		Account account = activity.appManager.getUser();

		AvatarManager manager = new AvatarManager();

		HeadPortraitResponse response = AvatarManager.verifyAccount(account.getUserName(), account.getPassword());
		if (!response.getSuccess()) {
			activity.showMessage(activity.getString(R.string.head_image_upload_failed));
			return;
		}

		ResultCode status = response.getStatus();
		switch (status) {
			case CHECK_SUCCESS:
				// The upload call takes the parameter from the check response, so the check must
				// come first.
				response = AvatarManager.uploadAvatar(new File(filePath), response.getPara());
				if (response.getSuccess() && ResultCode.UPLOAD_SUCCESS == response.getStatus()) {
					String remotePath = response.getPara();

					RecordStore store = new RecordStore(activity.getApplicationContext());
					UploadRecord record = store.findUploadRecord(account.getUserName());
					if (record == null) {
						record = new UploadRecord(account.getUserName());
					}

					// The previous local path is kept so that file can be deleted once the new
					// record is saved.
					String old = record.getPath();

					record.setLocalPath(filePath);
					record.setRemotePath(remotePath);

					// An id of zero or below counts as a failed save; the old file is then kept
					// and the activity stays open.
					long id = store.saveRecord(record);
					store.close();

					if (id <= 0) {
						activity.showMessage(activity.getString(R.string.head_image_save_failed));
						return;
					} else {
						// Deleting only when the old path differs stops a re-upload of the same
						// file from removing the file just recorded.
						if (!TextUtils.isEmpty(old) && !old.equals(filePath)) {
							FileUtils.deleteFile(old);
						}

						manager.notifyListeners(account, filePath);

						activity.showMessage(activity.getString(R.string.head_image_changed));

						Intent data = new Intent();
						activity.setResult(Activity.RESULT_OK, data);

						activity.finish();
					}

				} else {
					activity.showMessage(activity.getString(R.string.head_image_update_failed));
				}
				break;
			default:
				activity.showMessage(activity.getString(R.string.head_image_upload_failed));
		}

		activity.runOnUiThread(new UploadDismissTask(this));
	}
}
