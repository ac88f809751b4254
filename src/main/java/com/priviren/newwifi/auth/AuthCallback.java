/*
 * Reports whether an authorization or share attempt succeeded or failed.
 */
package com.priviren.newwifi.auth;

public interface AuthCallback {
	public void onSuccess();
	public void onFailure();
}
