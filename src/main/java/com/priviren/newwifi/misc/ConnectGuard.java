package com.priviren.newwifi.misc;

import android.app.Activity;

import com.priviren.xcloud.AppState;
import com.priviren.xcloud.callback.StateListener;
import com.priviren.xcloud.transfer.RouterAuthManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The Class ConnectGuard.
 */
public final class ConnectGuard {

	/** The connected. */
	private static boolean connected = false;

	/** The listeners. */
	static List listeners = new ArrayList();

	/**
	 * Ensure ready.
	 *
	 * @param activity
	 *            the activity
	 * @param stateListener
	 *            the state listener
	 * @param checkLogin
	 *            the check login
	 * @param checkConnect
	 *            the check connect
	 * @param showDialog
	 *            the show dialog
	 */
	public static void ensureReady(Activity activity,
			StateListener stateListener, boolean checkLogin,
			boolean checkConnect, boolean showDialog) {

		// With a null activity or listener nothing happens, and the listener is never called.
		if ((activity != null) && (stateListener != null)) {
			AppState appState = AppState.getInstance();
			// Each check can be switched off. Passing both leads to router authentication, whose
			// outcome reaches the listener.
			if (!checkLogin || appState.isLogin()) {
				if (!checkConnect || appState.isConnected()) {
					RouterAuthManager routerAuthManager = RouterAuthManager
							.getInstance();

					// Only one authentication at a time. If one is already running, readiness is
					// reported as true at once.
					if (!routerAuthManager.isAuthenticating()) {
						activity.runOnUiThread(new AuthRunnable(
								routerAuthManager, activity, stateListener));
					} else {
						stateListener.onStateChanged(true);
					}
				} else {
					if (showDialog) {
						activity.runOnUiThread(new ConfirmDialogRunnable(
								activity));
					}
					stateListener.onStateChanged(false);
				}
			} else {
				// While a login is running with wifi-only as the default, this fails without
				// showing the error dialog.
				if ((appState.isOnlyWifiDefault())
						&& (appState.isLogining())) {
					stateListener.onStateChanged(false);
				} else {
					if (showDialog) {
						activity.runOnUiThread(new ErrorDialogRunnable(activity));
					}
					stateListener.onStateChanged(false);
				}
			}
		}
	}

	/**
	 * Adds the listener.
	 *
	 * @param l
	 *            the l
	 */
	public static void addListener(ConnectionListener l) {

		// Adding the same listener twice has no effect.
		if ((l != null) && (!listeners.contains(l)))
			listeners.add(l);
	}

	/**
	 * Removes the listener.
	 *
	 * @param l
	 *            the l
	 */
	public static void removeListener(ConnectionListener l) {

		if ((l != null) && (listeners.contains(l)))
			listeners.remove(l);
	}

	/**
	 * Gets the connected.
	 *
	 * @return the connected
	 */
	public static boolean getConnected() {

		return connected;
	}

	/**
	 * Sets the connected.
	 *
	 * @param c
	 *            the new connected
	 */
	public static void setConnected(boolean c) {

		boolean old = connected;
		connected = c;
		try {
			// Listeners hear only real changes, with the new value. An exception from one listener
			// is swallowed, and the listeners after it are still told.
			if (old != connected) {
				for (Iterator localIterator = new ArrayList(listeners).iterator(); localIterator
						.hasNext();) {
					ConnectionListener localI = (ConnectionListener) localIterator.next();
					try {
						localI.onConnectionChanged(connected);
					} catch (Exception listenerException) {
					}
				}
			}
		} catch (Exception localException) {
		}
	}
}
