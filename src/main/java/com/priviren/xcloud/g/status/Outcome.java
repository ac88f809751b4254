/*
 * Maps a box operation's integer result code to SUCCESS or FAILED; any code other than 1 becomes
 * FAILED.
 */
package com.priviren.xcloud.g.status;

/**
 * 盒子执行某个操作的结果
 * 
 */
public enum Outcome {
	/** 执行成功 */
	SUCCESS(1),
	/** 执行失败 */
	FAILED(-1);

	Outcome(int code) {
		this.code = code;
	}

	public static Outcome fromCode(int code) {
		for (Outcome t : Outcome.values()) {
			if (t.code == code)
				return t;
		}

		return FAILED;
	}

	int code;
}
