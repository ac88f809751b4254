/*
 * Outcome of AuthHelper.authenticate: success, network failure, or a failure blamed on the user's
 * input.
 */
package com.priviren.xcloud.auth;

public enum LoginResult {
	TYPE_SUCCESS,
	TYPE_FAILED_NET_ERROR,
	TYPE_FAILED_USER_ERROR
}
