/*
 * Parses the reply to starting an asynchronous file operation into a task id and an error type
 * derived from the header's error code.
 */
package com.priviren.xcloud.d.response;

import org.json.JSONObject;

import com.priviren.xcloud.status.FileOperationResult;

/**
 * 创建一个异步文件操作
 */
public final class CreateAsyncFileOperateResponse extends ConnectionBaseResponse {

	/**
	 * 当前任务的ID， -1表示创建失败
	 */
	private int taskId = -1;

	/**
	 * 错误类型
	 */
	private FileOperationResult errorType = FileOperationResult
			.fromCode(errorCode);

	public static CreateAsyncFileOperateResponse parse(String source) {
		CreateAsyncFileOperateResponse response = new CreateAsyncFileOperateResponse();
		fillHeader(source, response);// 先解析公共头部
		// Recomputed after fillHeader because the field initializer ran while errorCode still held
		// its default -1. The type is set even when success is false.
		response.errorType = FileOperationResult.fromCode(response.errorCode);
		if (response.success) {
			try {
				JSONObject object = new JSONObject(source);
				// 任务的ID
				if (object.has("TaskId")) {
					int taskId = object.getInt("TaskId");
					response.taskId = taskId;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return response;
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
		return "CreateAsynFileOperateResponse [taskId=" + taskId
				+ ", errorType=" + errorType + ", isSuccess=" + success
				+ ", errorCode=" + errorCode + ", errorMessage=" + errorMessage
				+ "]";
	}

}
