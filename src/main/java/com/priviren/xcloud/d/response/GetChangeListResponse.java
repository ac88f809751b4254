/*
 * Parses a change-list reply into a scan timestamp and one RemoteFileChange per entry, carrying
 * name, size, file type, modification time and change type. The result type comes from the
 * header's error code through ScanResultType. A failed body resets the response to an
 * unsuccessful, empty state with TYPE_ERROR_PARAM.
 */
package com.priviren.xcloud.d.response;

import com.priviren.xcloud.data.FileChangeType;
import com.priviren.xcloud.data.RemoteFileChange;
import com.priviren.xcloud.status.FileType;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 获取变更列表
 */
public final class GetChangeListResponse extends ConnectionBaseResponse {

	/**
	 * 服务器状态
	 */
	private ScanResultType resultType = ScanResultType.TYPE_ERROR_PARAM;

	/**
	 * 扫描时间戳
	 */
	private String timeStamp = "";

	/**
	 * 服务器返回的改变列表
	 */
	private List changes = new ArrayList();

	public static GetChangeListResponse parse(String value) {
		GetChangeListResponse response = new GetChangeListResponse();
		fillHeader(value, response);// 先解析公共头部
		// Set before the success check, so an unsuccessful reply still reports its code. A header
		// without ErrorCode leaves -1, which maps to TYPE_ERROR_NET; a code with no matching
		// constant gives null.
		response.resultType = ScanResultType.fromCode(response.getErrorCode());
		if (response.success) {

			try {
				JSONObject object = new JSONObject(value);
				JSONObject item;
				JSONArray array = null;
				// TimeStamp and List are both optional; without them a successful reply has an
				// empty timestamp and no changes.
				if (object.has("TimeStamp")) {
					String timeStamp = object.getString("TimeStamp");
					response.timeStamp = timeStamp;
				}
				if (object.has("List")) {
					array = object.getJSONArray("List");
					for (int i = 0; i < array.length(); i++) {
						// Every key of an entry is required. A bad entry fails the whole
						// response, and no timestamp or change is kept.
						item = (JSONObject) array.get(i);
						String fileName = item.getString("FileName");
						long fileSize = item.getLong("FileSize");
						int fileTypeValue = item.getInt("FileType");
						FileType fileType = FileType.fromCode(fileTypeValue);
						String fileTime = item.getString("ModifyTime");
						int tyepValue = item.getInt("OpType");
						FileChangeType type = FileChangeType
								.fromCode(tyepValue);
						RemoteFileChange change = new RemoteFileChange(fileName,
								fileSize, fileType, fileTime, type);
						response.changes.add(change);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				// Every getter then reflects the failure rather than partly parsed data.
				response.success = false;
				response.resultType = ScanResultType.TYPE_ERROR_PARAM;
				response.timeStamp = "";
				response.changes.clear();
			}

		}
		return response;
	}

	/**
	 * @return resultType
	 */
	public final ScanResultType getResultType() {
		return resultType;
	}

	/**
	 * @return timeStamp
	 */
	public final String getTimeStamp() {
		return timeStamp;
	}

	/**
	 * @return changes
	 */
	public final List getChanges() {
		return changes;
	}
}
