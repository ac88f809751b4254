/*
 * Refreshes one account's avatar on a worker thread. It reads the stored path and md5 from the
 * local avatar database and asks the server for the current avatar md5. It downloads a new PNG
 * only when that md5 is non-empty and differs, then saves the new path and md5, deletes the
 * previous image and notifies the AvatarManager's listeners with whichever path exists on disk.
 * The database helper is opened at the start of run and closed at its end.
 */
package com.priviren.xcloud.transfer;

import android.text.TextUtils;

import com.priviren.xcloud.AppState;
import com.priviren.xcloud.constants.AppConstants;
import com.priviren.xcloud.callback.ResultCallback;
import com.priviren.xcloud.data.Account;
import com.priviren.xcloud.data.UserAvatar;
import com.priviren.xcloud.database.AvatarDbHelper;
import com.priviren.xcloud.g.result.ResultCode;
import com.priviren.xcloud.image.DownloadRegistry;
import com.priviren.xcloud.image.FileHelper;
import com.priviren.xcloud.image.FileUtils;
import com.priviren.xcloud.d.portrait.HeadPortraitResponse;

import java.io.File;

/**
 * 头像下载线程
 * 
 */
final class AvatarTask implements Runnable {

	/**
	 * 获取头像的目标用户
	 */
	private final Account user;

	/**
	 * 获取头像完成后的回调函数
	 */
	private final ResultCallback listener;

	/**
	 * 头像管理器
	 */
	final AvatarManager callback;

	AvatarTask(AvatarManager callback, Account user) {
		this.callback = callback;
		this.user = user;
		this.listener = null;
	}

	@Override
	public final void run() {
		AvatarDbHelper helper = new AvatarDbHelper(AppState.getInstance().getContext());
		// With no stored row a fresh UserAvatar is used, so oldPath and oldMd5 stay null and any
		// non-empty md5 from the server counts as a change.
		UserAvatar userAvatar = helper.getUserAvatar(user.getUserName());
		String oldPath = null;
		String oldMd5 = null;
		if (userAvatar != null) {
			oldPath = userAvatar.getPath();
			oldMd5 = userAvatar.getMd5();
		} else {
			userAvatar = new UserAvatar(user.getUserName());
		}

		HeadPortraitResponse response = AvatarManager.fetchAvatar(user.getUserName());
		String newMd5 = null;
		// newMd5 is set only when the request succeeded with status GET_SUCCESS; any other outcome
		// leaves it null, which keeps the local avatar.
		if (response.getSuccess()) {
			switch (response.getStatus()) {
			case GET_SUCCESS:
				newMd5 = DownloadRegistry.decodeValue(response.getPara());
				break;
			default:
				break;
			}
		}

		// 未更换头像时沿用本地已有的头像
		String newPath = oldPath;
		boolean needChange = false;
		if (!TextUtils.isEmpty(newMd5) && !newMd5.equals(oldMd5)) {
			String savePath = FileUtils.getRootPath() + AppConstants.APP_DIR;
			// The name is the user name, an underscore and the current time in milliseconds, so
			// each download gets a new file and the old one can be deleted after the switch.
			String avatarName = user.getUserName() + "_" + System.currentTimeMillis()
					+ ".png";// 完整的名字
			newPath = FileHelper.downloadFile(newMd5, savePath, avatarName);
			needChange = true;
		}

		// Nothing is saved or reported unless the chosen path is non-empty and the file exists, so
		// a failed download or a vanished old file produces no notification.
		if (!TextUtils.isEmpty(newPath) && new File(newPath).exists()) {
			if (needChange) {//若已经更新了头像
				// 更新头像的地址
				userAvatar.setPath(newPath);
				userAvatar.setMd5(newMd5);
				helper.updateUserAvatar(userAvatar);//更新数据库
				// 删除旧的图片
				if (!TextUtils.isEmpty(oldPath)) {
					File file = new File(oldPath);
					if (file.exists()) {
						file.delete();
					}
				}
			}

			callback.notifyListeners(user, newPath);

			if (listener != null) {
				listener.onResult(user, newPath);
			}
		}
		helper.close();
	}
}
