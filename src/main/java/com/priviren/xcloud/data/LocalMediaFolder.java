/*
 * Describes one local media folder: its File, name, file count, thumbnail path, picture id,
 * checked flag and a cover bitmap. The cover is held through a SoftReference, so the garbage
 * collector may drop it under memory pressure. releaseBitmap recycles the cover and clears the
 * reference.
 */
package com.priviren.xcloud.data;

import android.graphics.Bitmap;

import java.io.File;
import java.lang.ref.SoftReference;

/** 本地媒体(图片或视频)文件夹的实体类 */
public final class LocalMediaFolder extends BaseEntity {

	private File file;
	private String folderName; // 目录名称(文件夹名称)
	private int fileNum; // 目录下的文件数
	private String thumbnailPath; // 缩略图路径

	@SuppressWarnings("rawtypes")
	private SoftReference bitmapRef; // folder的封面缩略图
	private boolean checked = false; // 是否已经选中
	private long picId;

	public final File getFile() {
		return file;
	}

	public final void setFileNum(int fileNum) {
		this.fileNum = fileNum;
	}

	public final void setBitmap(Bitmap bitmap) {
		bitmapRef = new SoftReference<Bitmap>(bitmap);
	}

	public final void setFile(File file) {
		this.file = file;
	}

	public final void setThumbnailPath(String thumbnailPath) {
		this.thumbnailPath = thumbnailPath;
	}

	public final void setChecked(boolean checked) {
		this.checked = checked;
	}

	public final String getThumbnailPath() {
		return thumbnailPath;
	}

	public final void setPicId(long picId) {
		this.picId = picId;
	}

	public final void setFolderName(String folderName) {
		this.folderName = folderName;
	}

	/**
	 * Returns null when no bitmap was set, after releaseBitmap has run, or once the collector has
	 * cleared the soft reference.
	 */
	public final Bitmap getBitmap() {
		return bitmapRef == null ? null : (Bitmap) bitmapRef.get();
	}

	public final String getFolderName() {
		return folderName;
	}

	public final int getFileNum() {
		return fileNum;
	}

	public final boolean isChecked() {
		return checked;
	}

	/**
	 * Recycling frees the bitmap's pixels, so any other holder of the same Bitmap object can no
	 * longer draw it. A bitmap that was already cleared or already recycled is skipped, and the
	 * reference is dropped in every case.
	 */
	public final void releaseBitmap() {
		if (bitmapRef != null && bitmapRef.get() != null && !((Bitmap) bitmapRef.get()).isRecycled()) {
			((Bitmap) bitmapRef.get()).recycle();
		}
		bitmapRef = null;
	}

	@Override
	public final String toString() {
		return "LocalMediaFolder{" + "file=" + file + ", folderName='" + folderName + '\'' + ", fileNum=" + fileNum + ", thumbnailPath='" + thumbnailPath
				+ '\'' + ", picId=" + picId + ", bitmap=" + bitmapRef + ", isChecked=" + checked + '}';
	}

}
