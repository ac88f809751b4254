package com.priviren.xcloud.thirdparty.a;

/**
 * HTTP answer statuses.
 */
public enum o {
	OK(200, "OK"),
	PARTIAL_CONTENT(206, "Partial Content"),
	BAD_REQUEST(400, "Bad Request"),
	NOT_FOUND(404, "Not Found"),
	RANGE_NOT_SATISFIABLE(416, "Requested Range Not Satisfiable"),
	INTERNAL_ERROR(500, "Internal Server Error");

	private final int code;
	private final String description;

	o(int code, String description) {
		this.code = code;
		this.description = description;
	}

	/** The status line's code and text, e.g. "206 Partial Content". */
	public final String a() {
		return code + " " + description;
	}
}
