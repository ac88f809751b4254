/*
 * Writes images and downloaded content to external storage. saveBitmap and downloadFile create
 * missing folders and return the written path; on failure they delete the partial file and return
 * null. saveJpeg names its file from the current time.
 */
package com.priviren.xcloud.image;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.priviren.xcloud.constants.AppConstants;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

/**
 * @Description: xCloud 文件助手
 */
public final class FileHelper {
	
	private static boolean enabled = false;
	
	private static List pendingFiles=new ArrayList();
	
	private static SimpleDateFormat timestampFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");
	
	/**
	 * @Title: saveBitmap 
	 * @Description: 保存bitmap
	 * @param bmp
	 * @param dirName
	 * @param fileName
	 * @param format
	 * @return String : the path of the saved bitmap, or null on failure
	 */
	public static String saveBitmap(Bitmap bmp, String dirName, String fileName, Bitmap.CompressFormat format){
		// Stays null when the bitmap is null, a name is empty or storage is not ready, and that
		// null is returned.
		String bitmapFolder = null;
		if (bmp != null && !TextUtils.isEmpty(dirName) && !TextUtils.isEmpty(fileName) 
				&& FileUtils.isExternalStorageReady()){
			File folder = new File(dirName);
			if(!folder.exists()){
				folder.mkdirs();		
			}				
			bitmapFolder = dirName + File.separator + fileName;
			File poster = new File(bitmapFolder);
			// An existing file of that name is left as it is, and its path is returned without
			// compressing.
			if(!poster.exists()){
				boolean result = false;
				FileOutputStream s = null;
				
				try {
					poster.createNewFile();
					s = new FileOutputStream(poster);
					// A null format means JPEG; quality 100 is used in both cases.
					if (format == null){
						result = bmp.compress(Bitmap.CompressFormat.JPEG, 100, s);
					}
					else{
						result = bmp.compress(format, 100, s);
					}
					s.flush();				
				} catch (IOException ex) {
					ex.printStackTrace();
					return null;
				} finally {
					if (s != null) {
						try {
							s.close();
						} catch (IOException ex) {
							ex.printStackTrace();
						}
					}
					// Runs after the stream is closed, so a failed compress or an IOException
					// leaves no half-written file.
					if (!result && poster.exists()) {
						poster.delete();
					}
				}
				if (!result) {
					return null;
				}
			}
		}
		return bitmapFolder;
	}
	
	/**
	 * @Title: downloadFile 
	 * @Description: 下载文件
	 * @param sourceUrl
	 * @param saveDir
	 * @param fileName
	 * @return path of downloaded file, or null on failure
	 */
	public static String downloadFile(String sourceUrl, String saveDir, String fileName) {
		// Falls back to the storage root plus DOWNLOAD_SUBDIR when saveDir is empty.
		String downloadDir = FileUtils.getStorageRoot()+AppConstants.DOWNLOAD_SUBDIR;
		if (!TextUtils.isEmpty(saveDir)) {
			downloadDir = saveDir;
		}
		File dir = new File(downloadDir);
		
		if(!dir.exists()){
			dir.mkdirs();			
		}	
		String downloadFile = fileName;
		// Without a file name a random UUID is used, so each such call writes a new file.
		if (TextUtils.isEmpty(downloadFile)) {
			downloadFile = UUID.randomUUID().toString();
		}
		downloadFile = dir + File.separator + downloadFile;
		HttpURLConnection conn = null;		
		InputStream is = null;
		File temp = null;
		FileOutputStream fos = null;
		boolean completed = false;
		try {									
			temp = new File(downloadFile);			
			// The output is opened before connecting, so an existing file of that name is
			// truncated even if the request then fails.
			fos = new FileOutputStream(temp);
			conn = (HttpURLConnection) new URL(sourceUrl).openConnection();
			conn.setDoInput(true);
			conn.connect();					
			is = conn.getInputStream();
			byte []buf = new byte[1024];
			int count = 0;
			// Copies in 1024-byte chunks until read returns -1.
			while ((count = is.read(buf)) > 0) {
				fos.write(buf, 0, count);
			}							
			completed = true;
		} catch (Exception e) {		
			e.printStackTrace();
			// The null is returned after finally has closed the streams and removed the file.
			return null;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
			
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {					
					e.printStackTrace();
				}			
			}
			
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e) {					
					e.printStackTrace();
				}			
				// an empty or incomplete file means nothing usable was downloaded
				temp = new File(downloadFile);
				// For example, a refused connection leaves the file at 0 bytes with completed
				// false, so it is deleted.
				if (temp.exists() && (!completed || temp.length() == 0)) {
					temp.delete();
					downloadFile = null;
				}																			
			}		
		}		
		return downloadFile;
	}
	
	public static String saveJpeg(byte[] data){ 		
		if (data != null) {
			File tempFile;
			Date snapDate=new Date();
			String fileName=null;
			String folderName=FileUtils.getStorageRoot()+AppConstants.IMAGE_SUBDIR;
			String timeStamp = timestampFormat.format(snapDate);
			// Names have one-second resolution, so two calls in the same second write the same
			// file, and the later one overwrites the earlier.
			fileName = "xCloud_" + timeStamp + ".jpg";
			File file = new File(folderName);
			if (!file.exists()) {
				// If the folder cannot be created, nothing is written and null is returned.
				if (!file.mkdirs()) {
					return null;
				}
			}
			String path = folderName + "/" + fileName;
			tempFile = new File(path);
			
			FileOutputStream fs = null;
			try {
				fs = new FileOutputStream(tempFile.getPath());
				fs.write(data);
			} catch (Exception e) {
				e.printStackTrace();
				tempFile.delete();
			} finally {
				if (fs != null) {
					try {
						fs.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
			return path;
		}else {
			return null;
		}
	}
	
	public static boolean isEnabled() {
		return enabled;
	}
}
