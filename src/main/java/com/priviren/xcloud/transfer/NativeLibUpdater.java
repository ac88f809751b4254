/*
 * Singleton that allows one native library check at a time and performs the download and install.
 * readDecryptedFile reverses the ByteScrambler encoding of the info files. downloadNativeLib
 * writes the expected md5 and version to libinfo.temp and downloads into libxcldtcpclt.temp,
 * resuming when the temp info already names the same version and md5. It checks the md5, then
 * replaces libxcldtcpclt.so and libinfo by renaming the temp files. startUpdateCheck starts
 * NativeLibCheckThread only on Wi-Fi and only when no check is running.
 */
package com.priviren.xcloud.transfer;

import com.priviren.xcloud.AppState;
import com.priviren.xcloud.constants.AppConstants;
import com.priviren.xcloud.image.ByteScrambler;
import com.priviren.xcloud.image.DownloadRegistry;
import com.priviren.xcloud.image.FileMd5;
import com.priviren.xcloud.image.FileUtils;
import com.priviren.xcloud.image.Logger;
import com.priviren.xcloud.status.NetworkType;

import java.io.File;

import org.json.JSONObject;

public final class NativeLibUpdater {

	private static NativeLibUpdater instance;		

	/**
	 * Set by startUpdateCheck and cleared by NativeLibCheckThread when its run ends.
	 */
	boolean updating = false;
	
	public static synchronized NativeLibUpdater getInstance() {		
		if (instance == null) {
			instance = new NativeLibUpdater();
		}
		return instance;
	}

	
	static String readDecryptedFile(String path) {
		byte[] bytes = FileUtils.readBytes(path);
		// The whole array is decoded in place and then turned into a string with the default
		// charset.
		ByteScrambler.decode(bytes, bytes.length);
		return new String(bytes);
	}

	static void downloadNativeLib(String sDownloadNewLibUrl, String newLibMd5, int newLibVersion) {
		Logger.debugWithTag("NativeLibController", "准备从服务器更新底层通信库");
		boolean isCanResume = false;
		//保存路径
		String sSavePath = FileUtils.getRootPath() + AppConstants.APP_DIR;
		String newLibName = "libxcldtcpclt.so";
		String tmpLibName = "libxcldtcpclt.temp";//临时文件
		String tmpInfoName = "libinfo.temp";//临时文件

		File dirSavePath = new File(sSavePath);
		if (!dirSavePath.exists()) {//目录不存在，创建目录
			dirSavePath.mkdirs();
		}

		// 读取旧的lib版本信息,若没有更新信息文件,则创建之
		String versionInfoFilePath = sSavePath + File.separator
				+ tmpInfoName;
		File infoFile = new File(versionInfoFilePath);
		String oldLibMd5 = "";
		int oldLibVersion = 0;
		// The temp info describes the last download attempt, so a match means the partial temp
		// library belongs to the same file.
		if (infoFile.exists()) {
			try {
				// 文件存在的情况下,重新获取版本信息
				String versionInfo = readDecryptedFile(versionInfoFilePath);
				JSONObject obj = new JSONObject(versionInfo);
				if (obj != null) {
					if (obj.has("md5")) {
						oldLibMd5 = obj.getString("md5");
					}
					if (obj.has("version")) {
						oldLibVersion = obj.getInt("version");
					}
					obj.has("size");
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// Rewritten when absent or naming another version or md5; for example, after an attempt
		// for version 4 an offer of version 5 rewrites it and disables resuming.
		if (!infoFile.exists() || oldLibVersion != newLibVersion || !oldLibMd5.equalsIgnoreCase(newLibMd5)) {
			try {
				infoFile.delete();
				if (infoFile.createNewFile()) {
					//保存当前文件信息
					JSONObject object = new JSONObject();
					object.put("md5", newLibMd5);//md5
					object.put("version", newLibVersion);//版本号
					object.put("md5", newLibMd5);
					byte[] data = object.toString().getBytes();
					// Scrambled before writing so readDecryptedFile can read it back.
					ByteScrambler.encode(data, data.length);
					FileUtils.writeBytes(versionInfoFilePath, data);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		//获取当前文件保存目录，即临时文件
		String newLibSavePath = sSavePath + File.separator + tmpLibName;
		
		File newLibSaveFile = new File(newLibSavePath);
		// Resuming is allowed only when the temp info already matched; the flag goes as the last
		// argument and its negation as the third.
		isCanResume = oldLibVersion == newLibVersion&& oldLibMd5.equalsIgnoreCase(newLibMd5);
		
		Logger.debugWithTag("NativeLibController", "准备下载底层库，isCanResume："+isCanResume);
		if (DownloadRegistry.downloadFile(sDownloadNewLibUrl,
				newLibSavePath, isCanResume?false:true, isCanResume)) {//若下载成功
			//计算md5，确定下载文件正确
			String md5 = FileMd5.fullMd5(newLibSaveFile);
			// A bad md5 deletes both temp files, so the next attempt starts from scratch instead
			// of resuming.
			if(!md5.equalsIgnoreCase(newLibMd5)){//文件出现异常
				Logger.debugWithTag("NativeLibController", "通信库下载完毕，数据异常，直接删除");
				newLibSaveFile.delete();
				infoFile.delete();
			}else{//文件正常
				//更新通信库
				String oldlib = sSavePath + File.separator + newLibName;
				File oldLibFile = new File(oldlib);
				
				String oldVerFileName = "libinfo";
				String oldVerFilePath = sSavePath + File.separator + oldVerFileName;
				File oldVerkFile =  new File(oldVerFilePath);
				
				//删除旧的文件
				if(oldLibFile.exists()){
					oldLibFile.delete();
				}
				newLibSaveFile.renameTo(oldLibFile);

				//删除旧的版本文件
				if(oldVerkFile.exists()){
					oldVerkFile.delete();
				}
				//创建新的版本文件
				infoFile.renameTo(oldVerkFile);
				Logger.debugWithTag("NativeLibController", "通信库下载完毕,数据正常");
			}
		}
	}

	
	/**
	 * Synchronized together with the updating flag so overlapping calls start at most one thread;
	 * calls off Wi-Fi are ignored.
	 */
	public final synchronized void startUpdateCheck() {
		//仅在WIFI状态可进行
		if ((AppState.getInstance().getNetworkType() == NetworkType.NETWORK_TYPE_WIFI)&&!updating)
		{
			updating = true;
			new NativeLibCheckThread(this).start();
		}
	}

}
