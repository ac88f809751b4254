/*
 * Holds one sync operation record for a file: its local path, MD5, media category, watched backup
 * folder, device identifier and execution time. It is a plain mutable bean, and every field stays
 * null until its setter is called. syncTime can be set but is exposed only through toString.
 */
package com.priviren.xcloud.data;

import com.priviren.xcloud.status.FileCategory;

import java.util.Date;

/** 同步文件操作记录对象 */
public final class FileSyncRecord extends BaseEntity {

	private String filePath; // 文件本地路径
	private String fileMD5;
	private FileCategory fileType; // 文件类型(图片，视频)
	private String watchedFolder; // 文件备份路径
	private String deviceUniqueNum; // 设备唯一号

	private Date syncTime; // 同步执行时间

	public final String getFilePath() {
		return filePath;
	}

	public final void setFileType(FileCategory fileType) {
		this.fileType = fileType;
	}

	public final void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	public final String getFileMD5() {
		return fileMD5;
	}

	public final void setFileMD5(String fileMD5) {
		this.fileMD5 = fileMD5;
	}

	public final FileCategory getFileType() {
		return fileType;
	}

	public final void setWatchedFolder(String watchedFolder) {
		this.watchedFolder = watchedFolder;
	}

	public final void setSyncTime(Date syncTime) {
		this.syncTime = syncTime;
	}

	public final String getWatchedFolder() {
		return watchedFolder;
	}

	public final void setDeviceUniqueNum(String deviceUniqueNum) {
		this.deviceUniqueNum = deviceUniqueNum;
	}

	public final String getDeviceUniqueNum() {
		return deviceUniqueNum;
	}

	@Override
	public final String toString() {
		// Includes the id inherited from BaseEntity. String fields are wrapped in single quotes,
		// so an unset one prints as 'null'.
		return "FileSyncRecord{" + "id='" + id + '\'' + ", filePath='"
				+ filePath + '\'' + ", fileMD5='" + fileMD5 + '\''
				+ ", fileType=" + fileType + ", watchedFolder='"
				+ watchedFolder + '\'' + ", deviceUniqueNum='" + deviceUniqueNum
				+ '\'' + ", syncTime=" + syncTime + '}';
	}

}
