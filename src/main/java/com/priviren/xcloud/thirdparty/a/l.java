package com.priviren.xcloud.thirdparty.a;

import java.util.Map;

/**
 * One request that the server read: its method, decoded path and headers (header names match
 * in any case).
 */
public final class l {
	private final m method;
	private final String path;
	private final Map<String, String> headers;

	l(m method, String path, Map<String, String> headers) {
		this.method = method;
		this.path = path;
		this.headers = headers;
	}

	public final m a() {
		return method;
	}

	public final Map<String, String> c() {
		return headers;
	}

	/** The request's path, URL-decoded, without the query. */
	public final String d() {
		return path;
	}
}
