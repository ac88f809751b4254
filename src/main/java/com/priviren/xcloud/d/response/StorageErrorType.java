/*
 * Maps storage error codes to named constants; unlike ScanResultType, the code for an unmounted
 * device here is 4, not 3.
 */
package com.priviren.xcloud.d.response;

/**
 * 存储相关操作错误码
 */
public enum StorageErrorType {
	/**
	 * 操作成功
	 */
	TYPE_SUCCESS(0),

	/**
	 * 未挂载存储设备
	 */
	TYPE_NOT_MOUNT_STORAGE_DEVICE(4),

	/**
	 * 参数错误
	 */
	TYPE_ERROR_PARAM(-5),

	/** 请求发送失败 */
	TYPE_ERROR_NET(-1),
    
	/** 存储设备只读 **/
	TYPE_DISK_READONLY(18),
	
	/** 存储设备磁盘空间不足 **/
	TYPE_DISK_NOSPACE(19);

	private int code;

	private StorageErrorType(int code) {
		this.code = code;
	}

	public static StorageErrorType fromCode(int error) {
		StorageErrorType[] types = values();
		for (StorageErrorType type : types) {
			if (type.code == error) {
				return type;
			}
		}
		// Any code without a constant, for example 17, yields null.
		return null;
	}
}
