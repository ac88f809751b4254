/*
 * Parses a directory listing in which each entry gets a full remote path. Each List entry becomes
 * a RemoteFile with date, size and optional type. It is linked to the given parent when there is
 * one, and kept only if the filter accepts it. The kept list is then installed as the parent's
 * child list.
 */
package com.priviren.xcloud.d.response;

import com.priviren.xcloud.callback.ItemFilter;
import com.priviren.xcloud.data.RemoteFile;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import com.priviren.xcloud.status.FileType;

/**
 * 获取目录列表，文件带完整路径
 * 
 */
public final class GetDirPathResponse extends ConnectionBaseResponse {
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
	public static GetDirPathResponse parseWithFilter(String value,
			RemoteFile parent, ItemFilter filter) {

		GetDirPathResponse response = new GetDirPathResponse();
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
						// FileType is optional; without it the remote type stays null and the
						// directory flag is not set.
						if (fileObject.has("FileType")) {
							int fileTypeValue = fileObject.getInt("FileType");
							fileType = FileType.fromCode(fileTypeValue);
							file.setDirectory(fileType == FileType.TYPE_DIR);
						}
						
						// FilePath takes precedence over the parent. For example, FilePath "/a"
						// with FileName "b.txt" gives "/a/b.txt". The separator is always the
						// remote "/", whatever the local platform.
						if(fileObject.has("FilePath")){
							String filePath = fileObject.getString("FilePath");
							file.setAbsolutePath(filePath+"/"+absolutePath);
						}else{
							// With neither FilePath nor a parent, no absolute path is set on the
							// file.
							if (parent != null) {
								file.setAbsolutePath(parent.getAbsolutePath()+"/"+absolutePath);
							}
						}
						
						file.setCreateDate(createDate);
						file.setSize(length);
						file.setRemoteFileType(fileType);
						if (parent != null) {
							file.setParent(parent);
						}

						if (filter != null) {
							if (filter.accept(file)) {
								response.fileList.add(file);
							}
						} else {
							response.fileList.add(file);
						}
					}
					// The parent receives the response's own list object, so later changes to one
					// show in the other. This happens only after the loop, so a failed entry
					// leaves the parent's children untouched.
					if (parent != null) {
						parent.setChildList(response.fileList);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				// Files added before the failure stay in the list even though success is now
				// false.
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
