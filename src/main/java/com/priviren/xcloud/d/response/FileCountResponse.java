/*
 * Reads the total file count from a server reply once the shared header reports success.
 */
package com.priviren.xcloud.d.response;

import org.json.JSONObject;

/**
 * 获取文件数量返回值
 * 
 * 
 */
public final class FileCountResponse  extends ConnectionBaseResponse{
	/**
	 * 文件总数量
	 */
	private int fileCount = 0;

	public static FileCountResponse parse(String value) {
		FileCountResponse response = new FileCountResponse();
		// 解析公共头
		fillHeader(value, response);
		if (response.success) {
			try {
				JSONObject object = new JSONObject(value);
				// FileCount is optional; a successful reply without it, or an unsuccessful one,
				// gives a count of 0.
				if (object.has("FileCount")) {
					int fileCount = object.getInt("FileCount");
					response.fileCount = fileCount;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return response;
	}
	
	/**
	 * @return fileCount
	 */
	public final int getFileCount() {
		return fileCount;
	}

}
