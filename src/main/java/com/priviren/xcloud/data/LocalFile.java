/*
 * Wraps a java.io.File together with a checked flag, a parent LocalFile, an optional content Uri
 * and a media date. Both static factories build entries with checked cleared. fromFiles also links
 * each child entry to the given parent.
 */
package com.priviren.xcloud.data;

import android.net.Uri;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

public final class LocalFile extends BaseFile implements Cloneable {

	private File file;
	private boolean checked;
	private LocalFile parent;
	private Uri uri;

	public int position = 0;

	private boolean pinned = false;

	/** When the media was taken, as the media store reports it. */
	private Date date;

	public LocalFile() {
	}

	public LocalFile(File f) {
		this.file = f;
	}

	public LocalFile(String path) {
		this.file = new File(path);
	}

	/**
	 * Returns null, not an empty list, when files is null. Otherwise it returns one entry per
	 * array element, in array order. Each entry is a clone of a fresh default LocalFile, so every
	 * field other than file, checked and parent keeps its default: position 0, pinned false, uri
	 * and date null.
	 */
	public static List<LocalFile> fromFiles(File[] files, LocalFile parent) {
		List<File> filelist;
		List<LocalFile> fileList = null;
		if (files != null && (filelist = Arrays.asList(files)) != null) {
			final LocalFile tmp = new LocalFile();
			fileList = new ArrayList<LocalFile>();
			for (File f : filelist) {
				final LocalFile localFile = (LocalFile) tmp.clone();
				localFile.file = f;
				localFile.checked = false;
				localFile.parent = parent;
				fileList.add(localFile);
			}
		}
		return fileList;
	}

	public static LocalFile fromFile(File f) {
		LocalFile file = null;
		// A null File yields null rather than an entry with no file.
		if (f == null) {
			file = null;
		} else {
			file = new LocalFile();
			file.file = f;
			file.checked = false;
		}
		return file;
	}

	public final void setUri(Uri uri) {
		this.uri = uri;
	}

	public final void setFile(File file) {
		this.file = file;
	}

	public final void setChecked(boolean checked) {
		this.checked = checked;
	}

	public final boolean isChecked() {
		return checked;
	}

	public final File getFile() {
		return file;
	}

	public final LocalFile getParent() {
		return parent;
	}

	@Override
	protected final Object clone() {
		// If super.clone throws, the stack trace is printed and null is returned instead of an
		// exception.
		Object o = null;
		try {
			o = super.clone();
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
		}
		return o;
	}

	@Override
	public final String toString() {
		return "LocalFile:" + file;
	}

	public final Date getDate() {
		return date;
	}

	public final void setDate(Date date) {
		this.date = date;
	}
}
