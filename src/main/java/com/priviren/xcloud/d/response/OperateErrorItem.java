/*
 * Holds one failed file of an asynchronous operation and its error type. Both values are fixed at
 * construction because there are no setters.
 */
package com.priviren.xcloud.d.response;

import com.priviren.xcloud.status.FileOperationResult;

/**
 * 异步文件操作中出错的一项
 */
public final class OperateErrorItem {

	/**
	 * 错误类型
	 */
	private FileOperationResult errorType;

	/**
	 * 出错的文件
	 */
	private String file;

	/**
	 * Leaves both fields null.
	 */
	public OperateErrorItem() {
	}

	/**
	 * @param errorType
	 * @param file
	 */
	public OperateErrorItem(FileOperationResult errorType,
			String file) {
		super();
		this.errorType = errorType;
		this.file = file;
	}

	/**
	 * @return errorType
	 */
	public final FileOperationResult getErrorType() {
		return errorType;
	}

	/**
	 * @return file
	 */
	public final String getFile() {
		return file;
	}
}
