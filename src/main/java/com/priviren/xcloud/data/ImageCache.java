/*
 * Pairs a decoded Bitmap with its local path, file size and last-use timestamp. The bitmap is held
 * by a strong reference, so it stays in memory as long as this entry is reachable.
 */
package com.priviren.xcloud.data;

import android.graphics.Bitmap;

public final class ImageCache extends BaseEntity {

	private String path; // 图片本地路径
	private long fileSize;

	private Bitmap bitmap; // 图片
	/** 最后一次使用的时间戳 */
	private long lastUseTime;

	/**
	 * Leaves fileSize at 0 until setFileSize is called.
	 */
	public ImageCache(String path, Bitmap bitmap) {
		this.path = path;
		this.bitmap = bitmap;
	}

	public ImageCache(String path, Bitmap bitmap, long fileSize) {
		this.path = path;
		this.bitmap = bitmap;
		this.fileSize = fileSize;
	}

	public final String getPath() {
		return path;
	}

	public final Bitmap getBitmap() {

		return bitmap;
	}

	public final void setFileSize(long fileSize) {
		this.fileSize = fileSize;
	}

	public final long getFileSize() {
		return fileSize;
	}

	public final void setLastUseTime(long lastUseTime) {
		this.lastUseTime = lastUseTime;
	}

	@Override
	public final String toString() {
		return "ImageCache [path=" + path + ", bitmap=" + bitmap + ", fileSize="
				+ fileSize + ", lastUseTime=" + lastUseTime + "]";
	}

}
