package com.priviren.xcloud.transfer;

/**
 * The router that the app is logged in to through RouterApi.
 */
final class RouterSession {
	private static RouterSession instance;

	private String routerId;

	private RouterSession() {
	}

	static synchronized RouterSession getInstance() {
		if (instance == null) {
			instance = new RouterSession();
		}
		return instance;
	}

	void setRouterId(String routerId) {
		this.routerId = routerId;
	}
}
