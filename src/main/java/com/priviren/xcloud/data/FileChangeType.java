/*
 * Enumerates create, update and delete changes, each tied to a fixed integer code (1, 2, 3).
 */
package com.priviren.xcloud.data;

public enum FileChangeType {

	TYPE_CREATE(1), TYPE_UPDATE(2), TYPE_DELETE(3);

	private int code;

	private FileChangeType(int code) {
		this.code = code;
	}

	/**
	 * 根据状态码获取状态枚举
	 * 
	 * @param code
	 *            状态码
	 */
	public static FileChangeType fromCode(int code) {
		for (FileChangeType t : values()) {
			if (t.code == code) {
				return t;
			}
		}
		// Any code other than 1, 2 or 3 yields null, so callers must check the result.
		return null;
	}

}
