/*
 * Parses a file-system listing into RemoteFile entries and a StorageErrorType derived from the
 * header's error code. Every entry needs FileTime, FileType, FileSize and FileName, and its
 * FileName is used directly as the absolute path.
 */
package com.priviren.xcloud.d.response;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import com.priviren.xcloud.data.RemoteFile;
import com.priviren.xcloud.status.FileType;

/**
 * 获取文件系统列表
 */
public final class GetFileListResponse extends ConnectionBaseResponse {

	/**
	 * 文件相关信息列表
	 */
	private List fileList = new ArrayList();

	/**
	 * 返回错误码
	 */
	private StorageErrorType resultType = StorageErrorType
			.fromCode(errorCode);

	public static GetFileListResponse parse(String value) {
		GetFileListResponse response = new GetFileListResponse();
		fillHeader(value, response);// 先解析公共头部
		// Replaces the value the field initializer computed from the default -1. An unmatched code
		// such as -2 gives null.
		response.resultType = StorageErrorType.fromCode(response.errorCode);
		if (response.success) {
			try {
				JSONObject object = new JSONObject(value);
				JSONObject fileObject;
				JSONArray array = null;
				if (object.has("List")) {
					array = (JSONArray) object.get("List");
					for (int i = 0, len = array.length(); i < len; i++) {
						fileObject = (JSONObject) array.get(i);
						String createDate = fileObject.getString("FileTime");
						int fileTypeValue = fileObject.getInt("FileType");
						FileType fileType = FileType.fromCode(fileTypeValue);
						long length = fileObject.getLong("FileSize");
						String absolutePath = fileObject.getString("FileName");
						RemoteFile file = new RemoteFile();
						file.setCreateDate(createDate);
						file.setDirectory(fileType == FileType.TYPE_DIR);
						file.setSize(length);
						file.setAbsolutePath(absolutePath);
						// 自定义文件类型字段
						file.setRemoteFileType(fileType);
						response.fileList.add(file);
					}
				}

			} catch (Exception e) {
				// Unlike the directory parsers, this one leaves success true after a failure, and
				// the entries read before it remain.
				e.printStackTrace();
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

	/**
	 * @param resultType
	 *            要设置的 resultType
	 */
	public final void setResultType(StorageErrorType resultType) {
		// Only a setter is exposed, so callers can replace the parsed value.
		this.resultType = resultType;
	}
}
