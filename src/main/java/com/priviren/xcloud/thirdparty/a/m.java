package com.priviren.xcloud.thirdparty.a;

/**
 * HTTP request methods.
 */
public enum m {
	GET, HEAD, POST, PUT, DELETE, OPTIONS;

	/** The method of that name, or null for one not known. */
	static m a(String name) {
		for (m method : values()) {
			if (method.name().equals(name)) {
				return method;
			}
		}
		return null;
	}
}
