/*
 * Maps numeric scan result codes from the server to named constants. fromCode scans values() in
 * declaration order and returns null for a code with no constant, such as 4.
 */
package com.priviren.xcloud.d.response;

/**
 * 扫描服务器返回的结果类型
 * 
 */
public enum ScanResultType {

	/**
	 * 操作成功
	 */
	TYPE_SUCCESS(0),

	/** 请求发送失败 */
	TYPE_ERROR_NET(-1),

	/** 参数错误 */
	TYPE_ERROR_PARAM(-5),

	/** 时间戳校验失败 */
	TYPE_ERROR_TIME_STAMP(1),

	/** 扫描尚未结束 */
	TYPE_SCANING(2),

	/** 未挂载存储设备 */
	TYPE_NOT_MOUNT_STORAGE_DEVICE(3),

	/** 存储设备只读 **/
	TYPE_DISK_READONLY(18),

	/** 存储设备磁盘空间不足 **/
	TYPE_DISK_NOSPACE(19);

	private int code;

	private ScanResultType(int code) {
		this.code = code;
	}

	public static ScanResultType fromCode(int error) {
		ScanResultType[] types = values();
		for (ScanResultType type : types) {
			if (type.code == error) {
				return type;
			}
		}
		return null;
	}
}
