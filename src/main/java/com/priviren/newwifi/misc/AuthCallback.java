package com.priviren.newwifi.misc;

import com.priviren.xcloud.callback.StateListener;
import com.priviren.xcloud.g.status.ErrorCode;
import com.priviren.xcloud.transfer.AuthResultCallback;

/**
 * The Class AuthCallback.
 */
final class AuthCallback implements AuthResultCallback {

	/** The parent. */
	final AuthRunnable parent;

	/** The listener. */
	private final StateListener listener;

	/**
	 * Instantiates a new AuthCallback.
	 *
	 * @param paramAuthRunnable
	 *            the param_AuthRunnable
	 * @param paramStateListener
	 *            the param_StateListener
	 */
	AuthCallback(AuthRunnable paramAuthRunnable, StateListener paramStateListener) {

		// Holds the runnable that started authentication and the listener that receives the
		// result.
		this.parent = paramAuthRunnable;
		this.listener = paramStateListener;
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see
	 * com.priviren.xcloud.transfer.AuthResultCallback#onResult(com.priviren.xcloud
	 * .status.result.ErrorCode)
	 */
	@Override
	public final void onResult(ErrorCode errorCode) {

		// Only SUCCESS reports true. Every other code, null included, reports false.
		if (errorCode == ErrorCode.SUCCESS)
			this.listener.onStateChanged(true);
		else
			this.listener.onStateChanged(false);
	}
}
