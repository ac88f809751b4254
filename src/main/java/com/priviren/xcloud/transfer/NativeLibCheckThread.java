/*
 * Checks in the background whether the native TCP client library in the app directory needs
 * replacing. It fetches a JSON descriptor from the update server and, when isEnable is 1 and the
 * version is above 2, compares it with the md5 and version kept in the scrambled libinfo file and
 * with the library's real md5. NativeLibUpdater.downloadNativeLib is called when the library is
 * missing and a newer version is offered, or when it exists but its md5 differs or its version is
 * older. At the end it clears the owner's updating flag so startUpdateCheck can start another
 * check.
 */
package com.priviren.xcloud.transfer;

import com.priviren.xcloud.constants.AppConstants;
import com.priviren.xcloud.image.DownloadRegistry;
import com.priviren.xcloud.image.FileMd5;
import com.priviren.xcloud.image.FileUtils;
import com.priviren.xcloud.image.Logger;

import java.io.File;

import org.json.JSONObject;

final class NativeLibCheckThread extends Thread{
	
	final NativeLibUpdater owner;
	
	NativeLibCheckThread(NativeLibUpdater owner){
		this.owner = owner;
	}

	@Override
	public final void run() {
		Logger.debugWithTag("NativeLibController", "开始检测底层库");
			boolean isEnable = false;
			String md5 = "";
			int newLibVersion = 0;
			int oldLibVersion;
			String downloadUrl = "";
			try {
				String result = DownloadRegistry.requestString("http://updates.example/lib/update-ansup.html",
						null);

				JSONObject object = new JSONObject(result);

				// A missing key makes getInt or getString throw, and the outer catch ends the
				// check; fileSize must be present for the same reason.
				int isEnableInt = object.getInt("isEnable");
				isEnable = isEnableInt == 1 ? true : false;// 是否更新
				if (isEnable) {// 需要更新
					md5 = object.getString("md5");
					object.getInt("fileSize");
					newLibVersion = object.getInt("version");
					downloadUrl = object.getString("downloadUrl");

					// The stored version stays 0 when libinfo is absent or unreadable, so any
					// offered version above 2 counts as newer.
					oldLibVersion = 0; // 不论如何,至少是0版本
					if (newLibVersion > 2) {
						// 若新版本大于2...
						String sSavePath = FileUtils.getRootPath() + AppConstants.APP_DIR;

						// 读取旧的lib版本信息
						String versionInfoFilePath = sSavePath + File.separator
								+ "libinfo";
						File infoFile = new File(versionInfoFilePath);
						String oldLibMd5 = "";
						if (infoFile.exists()) {
							try {
								// 文件存在的情况下,重新获取版本信息
								String versionInfo = NativeLibUpdater.readDecryptedFile(versionInfoFilePath);
								JSONObject customerObj = new JSONObject(versionInfo);
								if (customerObj != null) {
									if (customerObj.has("md5")) {
										oldLibMd5 = customerObj.getString("md5");
									}
									if (customerObj.has("version")) {
										oldLibVersion = customerObj.getInt("version");
									}
								}
							} catch (Exception e) {
								// A decoding or parsing failure leaves the defaults, an empty md5
								// and version 0.
								e.printStackTrace();
							}
						}

						String oldLibFilePath = sSavePath + File.separator
								+ "libxcldtcpclt.so";
						File oldLibFile = new File(oldLibFilePath);
						// Example: with the library missing and stored version 3 against offered
						// 4, it downloads. If the library exists with md5 matching libinfo and
						// version 4, nothing happens; if the md5 differs, both files are deleted
						// and it downloads again.
						if ((oldLibVersion < newLibVersion)&&!oldLibFile.exists()) {//文件为首次下载
							NativeLibUpdater.downloadNativeLib(downloadUrl, md5, newLibVersion);
						}else if(oldLibFile.exists()){//文件不是首次下载
							String md5New = FileMd5.fullMd5(oldLibFile);
							
							if(!md5New.equalsIgnoreCase(oldLibMd5) || oldLibVersion < newLibVersion){//文件出现异常或版本过旧
								oldLibFile.delete();
								infoFile.delete();
								NativeLibUpdater.downloadNativeLib(downloadUrl, md5, newLibVersion);
							}
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		
		Logger.debugWithTag("NativeLibController", "底层库处理完毕");
		
		//结束检测
		owner.updating = false;
	}

}
