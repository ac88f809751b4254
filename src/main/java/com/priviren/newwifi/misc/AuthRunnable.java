package com.priviren.newwifi.misc;

import android.app.Activity;

import com.priviren.xcloud.callback.StateListener;
import com.priviren.xcloud.transfer.RouterAuthManager;

/**
 * The Class AuthRunnable
 */
final class AuthRunnable implements Runnable {

	/** The callback. */
	private final StateListener callback;

	/** The activity. */
	private final Activity activity;

	/** The service. */
	private final RouterAuthManager service;

	/**
	 * Instantiates a new AuthRunnable
	 *
	 * @param routerAuthManager
	 *            the router_auth_manager
	 * @param activity
	 *            the activity
	 * @param stateListener
	 *            the state_listener
	 */
	AuthRunnable(RouterAuthManager routerAuthManager, Activity activity, StateListener stateListener) {

		// Posted to the UI thread by ConnectGuard, so authentication starts there.
		this.service = routerAuthManager;
		this.activity = activity;
		this.callback = stateListener;
	}

	/* (non-Javadoc)
	 * @see java.lang.Runnable#run()
	 */
	@Override
	public final void run() {

		// The result comes back through AuthCallback as a single true or false.
		this.service.startAuthentication(this.activity, new AuthCallback(this, this.callback));
	}
}
