/*
 * Models one file or directory on the remote side: its id, name, absolute path, parent and child
 * links, size, creation-date text, type and flags. setAbsolutePath passes the path through
 * FileUtils.formatPath and derives name, hidden and parentPath from the result. These derived
 * fields therefore match the path only when it is set through that method. The parent and
 * childList links are set separately, and nothing here keeps the two directions consistent.
 */
package com.priviren.xcloud.data;

import android.text.TextUtils;

import com.priviren.xcloud.status.FileType;
import com.priviren.xcloud.image.FileUtils;

import java.io.File;
import java.util.List;

public final class RemoteFile extends BaseFile {

	private String remoteId; // 远程id
	private String name; // 文件名
	private String absolutePath = ""; // 文件绝对路径
	private RemoteFile parent; // 父目录
	private List childList; // 子目录
	private long size; // 目录或文件大小
	private String createDate; // 文件创建日期
	private String parentPath = ""; // 父路径
	private FileType remoteFileType; // 远程文件类型

	private boolean directory; // 是否是目录
	private boolean checked = false; // 是否已经选中
	private boolean hidden; // 是否隐藏文件

	private String shareKey;

	public int listviewFirstPosition = 0;

	public final String getRemoteId() {
		return remoteId;
	}

	public final void setParent(RemoteFile parent) {
		this.parent = parent;
	}

	public final void setRemoteFileType(FileType remoteFileType) {
		this.remoteFileType = remoteFileType;
	}

	public final void setRemoteId(String remoteId) {
		this.remoteId = remoteId;
	}

	@SuppressWarnings("rawtypes")
	public final void setChildList(List childList) {
		this.childList = childList;
	}

	public final void setDirectory(boolean directory) {
		this.directory = directory;
	}

	public final boolean isDirectory() {
		return directory;
	}

	public final void setSize(long size) {
		this.size = size;
	}

	public final void setAbsolutePath(String absolutePath) {
		// A null path is stored as-is. In that case name, hidden and parentPath keep whatever the
		// previous path gave them.
		if (absolutePath != null) {
			absolutePath = FileUtils.formatPath(absolutePath, File.separator);
			String name = FileUtils.getFileName(absolutePath);
			this.name = name;
			// A leading dot marks the file as hidden. For example, /photos/.thumbs gives name
			// .thumbs and hidden true, while an empty name is never hidden.
			if (!TextUtils.isEmpty(name) && name.startsWith(".")) {
				this.hidden = true;
			} else {
				this.hidden = false;
			}
			parentPath = FileUtils.getParentPath(absolutePath);
		}
		// Stores the formatted form of the path, not the caller's original string, whenever the
		// argument was non-null.
		this.absolutePath = absolutePath;
	}

	public final void setChecked(boolean checked) {
		this.checked = checked;
	}

	public final String getName() {
		return name;
	}

	public final void setCreateDate(String createDate) {
		this.createDate = createDate;
	}

	public final String getAbsolutePath() {
		return absolutePath;
	}

	public final String getParentPath() {
		return parentPath;
	}

	public final long getSize() {
		return size;
	}

	public final String getCreateDate() {
		return createDate;
	}

	@SuppressWarnings("rawtypes")
	public final List getChildList() {
		return childList;
	}

	public final RemoteFile getParent() {
		return parent;
	}

	public final boolean isChecked() {
		return checked;
	}

	public final boolean isHidden() {
		return hidden;
	}

	public final FileType getRemoteFileType() {
		return remoteFileType;
	}

	@Override
	public final String toString() {
		// Only the parent's absolutePath is printed. Printing the whole parent would print its
		// childList, which can contain this file and so recurse without end.
		return "RemoteFile [isDirectory=" + directory + ", name=" + name + ", absolutePath=" + absolutePath + ", size=" + size + ", createDate=" + createDate
				+ ", parent=" + (parent == null ? null : parent.absolutePath) + ", childList=" + childList + ", isChecked=" + checked + ", listviewFirstPosition=" + listviewFirstPosition
				+ ", shareKey=" + shareKey + ", isHidden=" + hidden + ", remoteFileType=" + remoteFileType + "]";
	}

}
