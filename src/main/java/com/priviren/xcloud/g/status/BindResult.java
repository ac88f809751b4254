/*
 * Maps the integer codes of a box binding reply to named results; fromCode returns PARAM_ERROR for
 * any code not listed.
 */
package com.priviren.xcloud.g.status;

/**
 * 盒子绑定结果
 * 
 */
public enum BindResult {
	/** 绑定成功 */
	SUCCESS(0),
	/** 盒子被别人绑了 */
	BIND_BY_OTHER(1),
	/** 盒子被自己绑了 */
	BIND_BY_SELF(2),
	/** 网络错误 */
	NET_ERROR(-1),
	/** 参数错误 */
	PARAM_ERROR(3);

	BindResult(int code) {
		this.code = code;
	}

	public static BindResult fromCode(int code) {
		for (BindResult t : BindResult.values()) {
			if (t.code == code)
				return t;
		}

		return PARAM_ERROR;
	}

	int code;
}
