/*
 * Wraps three avatar requests (upload, fetch and account check). Each one validates its input,
 * calls DownloadRegistry, and parses the reply into a HeadPortraitResponse. Missing arguments
 * return ASK_ERROR without sending any request. The class also keeps a static list of
 * ResultCallback listeners. startTask runs an AvatarTask on a new thread, and notifyListeners
 * delivers an account and result string to each registered listener.
 */
package com.priviren.xcloud.transfer;

import android.text.TextUtils;

import com.priviren.xcloud.callback.ResultCallback;
import com.priviren.xcloud.data.Account;
import com.priviren.xcloud.d.portrait.HeadPortraitResponse;
import com.priviren.xcloud.g.result.ResultCode;
import com.priviren.xcloud.image.DownloadRegistry;
import com.priviren.xcloud.status.FileCategory;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 头像管理，提供上传、获取头像及账户校验功能，并将结果分发给已注册的界面回调
 */
public final class AvatarManager {
	
	/* 等待获取头像结果的界面监听器 */
	private static final List listeners = new ArrayList();
	
	/*
	 * 上传头像，仅接受图片文件
	 */
	public static HeadPortraitResponse uploadAvatar(File file, String username) {
		HeadPortraitResponse result = new HeadPortraitResponse();
		if (file == null || !file.exists() || TextUtils.isEmpty(username)) {
			result.setStatus(ResultCode.ASK_ERROR);
			return result;
		}
		
		// Only files whose name maps to the IMAGE category are sent; anything else returns
		// IMAGE_FORMAT_ERROR before any upload is attempted.
		FileCategory category = FileCategory.fromFileName(file.getName());
		if (!FileCategory.IMAGE.equals(category)) {
			result.setStatus(ResultCode.IMAGE_FORMAT_ERROR);
			return result;
		}
		String url = "http://r.portal.example/avatar/set.php?action=upload&para=" + username;
		String uploadingResult = DownloadRegistry.uploadFile(file, url);
		// The locally created response is discarded here, so the returned status comes entirely
		// from parsing the server's reply.
		result = HeadPortraitResponse.parse(uploadingResult);
		return result;
	}
	
	public static HeadPortraitResponse fetchAvatar(String username) {
		HeadPortraitResponse result = new HeadPortraitResponse();
		if (TextUtils.isEmpty(username)) {
			result.setStatus(ResultCode.ASK_ERROR);
			return result;
		}
		
		HashMap params = new HashMap();
		params.put("action", "get_avatar");
		params.put("username", username);
		
		String response = DownloadRegistry.sendForm("http://r.portal.example/avatar/get.php",
				params);
		result = HeadPortraitResponse.parse(response);
		return result;
	}
	
	public static HeadPortraitResponse verifyAccount(String username,
			String password) {
		HeadPortraitResponse result = new HeadPortraitResponse();
		if (TextUtils.isEmpty(username) || TextUtils.isEmpty(password)) {
			result.setStatus(ResultCode.ASK_ERROR);
			return result;
		}

		HashMap params = new HashMap();
		params.put("action", "check");
		params.put("username", username);
		params.put("password", password);
		String xml = DownloadRegistry.sendForm("http://r.portal.example/avatar/set.php", params);
		result = HeadPortraitResponse.parse(xml);

		return result;
	}

	/**
	 * 注册界面回调
	 * 
	 * @param listener 回调对象
	 */
	public static synchronized void addListener(ResultCallback listener) {
		// Null and already registered listeners are ignored, so one callback receives each
		// notification at most once.
		if (listener == null || listeners.contains(listener))
			return;
		listeners.add(listener);
	}
	
	public static synchronized void removeListener(ResultCallback listener) {
		if (listener == null || !listeners.contains(listener))
			return;
		listeners.remove(listener);
	}

	/**
	 * 在新线程中执行该账户的头像任务
	 */
	public final void startTask(Account account) {
		if (account == null)
			return;
		// Runs on a separate thread so the caller is not blocked; AvatarTask receives this manager
		// along with the account.
		Thread thread = new Thread(new AvatarTask(this, account));
		thread.start();
	}
	
	/**
	 * 通知界面回调
	 */
	public final synchronized void notifyListeners(Account account, String result) {
		// Nothing is delivered for a null account or an empty result string.
		if (account == null || TextUtils.isEmpty(result))
			return;
		// The catch surrounds the whole loop, so an exception from one listener stops delivery to
		// the listeners after it in the snapshot.
		try {
			List<ResultCallback> snapshot;
			// Copies the list under the class lock, the same lock the static addListener and
			// removeListener hold. Listeners can then be added or removed during delivery without
			// a ConcurrentModificationException.
			synchronized (AvatarManager.class) {
				snapshot = new ArrayList<ResultCallback>((List<ResultCallback>) listeners);
			}
			for (ResultCallback listener : snapshot) {
				listener.onResult(account, result);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
