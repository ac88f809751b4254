/*
 * Parses a directory listing into RemoteFile entries with date, size and optional type, linked to
 * a parent and filtered like GetDirPathResponse. Unlike that class, it uses FileName as the
 * absolute path exactly as given rather than joining it to a directory.
 */
package com.priviren.xcloud.d.response;

import com.priviren.xcloud.callback.ItemFilter;
import com.priviren.xcloud.data.RemoteFile;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import com.priviren.xcloud.status.FileType;

/**
 * 获取目录列表
 * 
 */
public final class GetDirResponse extends ConnectionBaseResponse {
	/**
	 * 文件相关信息列表
	 */
	private List fileList = new ArrayList();

	/**
	 * @param value
	 * @param parent
	 * @param filter
	 * @return
	 */
	public static GetDirResponse parseWithFilter(String value,
			RemoteFile parent, ItemFilter filter) {
		GetDirResponse response = new GetDirResponse();
		// 解析公共头
		fillHeader(value, response);
		if (response.success) {
			try {
				JSONObject object = new JSONObject(value);
				JSONObject fileObject;
				JSONArray array = null;
				if (object.has("List")) {
					array = (JSONArray) object.get("List");
					for (int i = 0, len = array.length(); i < len; i++) {
						fileObject = (JSONObject) array.get(i);
						String createDate = fileObject.getString("FileDate");
						long length = fileObject.getLong("FileSize");
						String absolutePath = fileObject.getString("FileName");
						RemoteFile file = new RemoteFile();
						FileType fileType = null;
						if (fileObject.has("FileType")) {
							int fileTypeValue = fileObject.getInt("FileType");
							fileType = FileType.fromCode(fileTypeValue);
							file.setDirectory(fileType == FileType.TYPE_DIR);
						}
						file.setCreateDate(createDate);
						file.setSize(length);
						file.setRemoteFileType(fileType);
						// The link and the absolute path are set only when there is a parent, so
						// without one each file has no path. FileName is stored unchanged: "b.txt"
						// stays "b.txt".
						if (parent != null) {
							file.setParent(parent);
							file.setAbsolutePath(absolutePath);
						}

						// A null filter keeps every entry.
						if (filter != null) {
							if (filter.accept(file)) {
								response.fileList.add(file);
							}
						} else {
							response.fileList.add(file);
						}
					}
					// The parent gets the same list object as getFileList. This happens only when
					// List is present and the loop completed.
					if (parent != null) {
						parent.setChildList(response.fileList);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				// Partial results remain in fileList; only the flag signals the failure.
				response.success = false;
			}
		}
		return response;
	}

	/**
	 * @return fileList
	 */
	public final List getFileList() {
		return fileList;
	}

	@Override
	public final String toString() {
		return "GetDirResponse [remoteFileList=" + fileList + ", isSuccess="
				+ success + ", errorCode=" + errorCode + ", errorMessage="
				+ errorMessage + ", id=" + id + ", createTime=" + createTime
				+ ", lastUpdateTime=" + lastUpdateTime + "]";
	}
}
