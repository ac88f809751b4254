/*
 * Looks up the sync-device record of the logged-in user and returns its device number.
 */
package com.priviren.xcloud.image;

import android.content.Context;
import android.text.TextUtils;

import com.priviren.xcloud.AppState;
import com.priviren.xcloud.database.SyncDeviceStore;
import com.priviren.xcloud.data.FileEntry;
import com.priviren.xcloud.data.Account;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 获取下载文件本地保存路径
 */
public final class DownloadPathHelper {	
	
	private static List cachedPaths=new ArrayList();
	
	/**
	 * Returns null when no user is logged in, no record exists, or the lookup throws; it is
	 * synchronized, so callers open the store one at a time.
	 */
	public static synchronized String resolveLocalPath(Context context) {		
		
	    String destination = null;
	    
		SyncDeviceStore dao = null;
		FileEntry item = null;
		
		Account user = AppState.getInstance().getUser();
		try {
			if (user != null) {
					dao = new SyncDeviceStore(context);
					item = dao.findDevice(user.getUserId());
			}
		} catch (Exception e) {
			e.printStackTrace();	
		} finally {
			// The store is closed on every path, including after an exception.
			if (dao != null) {
				dao.close();
			}
		}
		
		if (item != null) {
			destination = item.getDeviceNumber();
		}
		
		return destination;
	}
	
	public static void releasePath(String sourcePath) {
		if (TextUtils.isEmpty(sourcePath)) {
			return;
		}
		for (Object cachedPath : cachedPaths) {
		
		}
	}
}
