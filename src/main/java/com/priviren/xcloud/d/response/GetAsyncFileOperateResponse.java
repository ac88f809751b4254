/*
 * Parses a progress report for an asynchronous file operation: task id, total and completed
 * counts, error count, the file in progress and an OperateErrorItem for each failed file. The
 * error type first comes from the header's error code. When the reply succeeds, the body's own
 * ErrorCode replaces it. The other body values are collected into locals and stored together at
 * the end.
 */
package com.priviren.xcloud.d.response;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import com.priviren.xcloud.status.FileOperationResult;

/**
 * 获取异步文件操作的进度
 */
public final class GetAsyncFileOperateResponse extends
		ConnectionBaseResponse {

	/**
	 * 当前任务的ID
	 */
	private int taskId = -1;

	/**
	 * 当前正在操作的文件/文件夹名
	 */
	private String curOpFile;

	/**
	 * 任务总数
	 */
	private int count;

	/**
	 * 任务完成数
	 */
	private int successCount;

	/**
	 * 任务结束出错总个数
	 */
	private int errorCount;

	/**
	 * 出错的任务列表
	 */
	private List errorList = new ArrayList();

	/**
	 * 错误类型
	 */
	private FileOperationResult errorType = FileOperationResult
			.fromCode(errorCode);

	public static GetAsyncFileOperateResponse parse(String source) {
		GetAsyncFileOperateResponse response = new GetAsyncFileOperateResponse();
		fillHeader(source, response);// 先解析公共头部
		// 错误代码
		response.errorType = FileOperationResult.fromCode(response.errorCode);
		if (response.success) {
			try {
				JSONObject object = new JSONObject(source);
				// 错误码
				int errorCode = object.getInt("ErrorCode");
				// Here the top-level ErrorCode, not the header's, decides the type. It is stored
				// before the required TaskId, Total, Complete and OpFile keys are read. A reply
				// missing one of them still gets this error type, while every other field keeps
				// its default.
				response.errorType = FileOperationResult
						.fromCode(errorCode);
				// 任务的ID
				int taskId = object.getInt("TaskId");
				// 任务数
				int count = object.getInt("Total");
				// 任务完成数
				int successCount = object.getInt("Complete");
				// 失败总数
				int errorCount = 0;
				// TotalError is optional and counts as 0 when absent.
				if (object.has("TotalError")) {
					errorCount = object.getInt("TotalError");
				}
				// 当前操作的文件名
				String curOpFile = object.getString("OpFile");
				// 失败列表
				List errorList = new ArrayList();
				// Each entry needs both File and Type. One bad entry discards the whole list along
				// with the counts, because nothing has been copied into the response yet.
				if (object.has("ErrorList")) {
					JSONArray jsonArr = object.getJSONArray("ErrorList");
					for (int i = 0; i < jsonArr.length(); i++) {
						JSONObject jsonItem = jsonArr.getJSONObject(i);
						String itemFile = jsonItem.getString("File");
						FileOperationResult itemType = FileOperationResult
								.fromCode(jsonItem.getInt("Type"));
						OperateErrorItem item = new OperateErrorItem(
								itemType, itemFile);
						errorList.add(item);
					}
				}

				response.taskId = taskId;
				response.curOpFile = curOpFile;
				response.count = count;
				response.successCount = successCount;
				response.errorCount = errorCount;
				// addAll appends to the list created with the object, so getErrorList always
				// returns that same instance.
				response.errorList.addAll(errorList);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return response;
	}

	/**
	 * @return count
	 */
	public final int getCount() {
		return count;
	}

	/**
	 * @return successCount
	 */
	public final int getSuccessCount() {
		return successCount;
	}

	/**
	 * @return errorCount
	 */
	public final int getErrorCount() {
		return errorCount;
	}

	/**
	 * @return errorList
	 */
	public final List getErrorList() {
		return errorList;
	}

	/**
	 * @return taskId
	 */
	public final int getTaskId() {
		return taskId;
	}

	/**
	 * @return errorType
	 */
	public final FileOperationResult getErrorType() {
		return errorType;
	}

	@Override
	public final String toString() {
		return "GetAsynFileOperateResponse [taskId=" + taskId
				+ ", curOpFile=" + curOpFile + ", count=" + count
				+ ", successCount=" + successCount + ", errorCount="
				+ errorCount + ", errorList=" + errorList + ", errorType="
				+ errorType + ", isSuccess=" + success + ", errorCode="
				+ errorCode + ", errorMessage=" + errorMessage
                        + "]";
	}
}
