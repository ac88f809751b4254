package com.priviren.newwifi.misc;

/**
 * The Interface ConnectionListener
 */
public interface ConnectionListener {

	/**
	 * On connection changed.
	 *
	 * @param connectState
	 *            the connect_state
	 */
	public abstract void onConnectionChanged(boolean connectState);
}
