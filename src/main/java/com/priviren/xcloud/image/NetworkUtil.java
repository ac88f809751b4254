/*
 * Reports the device's current network type and keeps a static list of ParsedCallback listeners,
 * to which notifyListeners pushes a NetworkType in registration order.
 */
package com.priviren.xcloud.image;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.priviren.xcloud.callback.ParsedCallback;
import com.priviren.xcloud.status.NetworkType;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Utilities for dealing with network connections.
 * 
 */
public final class NetworkUtil {
	private static List listeners = new ArrayList();
	
	public static NetworkType getNetworkType(Context context){
		NetworkType networkType = NetworkType.NETWORK_TYPE_NONE;
		
		ConnectivityManager connMgr = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
		
		// A connected active network counts as wifi.
		NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
		// Any connected active network first counts as wifi, whatever its actual type.
		boolean isWifiAvailable = networkInfo!=null&&networkInfo.getState()==NetworkInfo.State.CONNECTED;

		if(isWifiAvailable) {
			networkType = NetworkType.NETWORK_TYPE_WIFI;
		}
		
		// Get information of mobile network.
		networkInfo = connMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		boolean isMobileAvailable = networkInfo!=null 
				&&networkInfo.getState()==NetworkInfo.State.CONNECTED;
		
		// A connected mobile network overrides that, so when both are connected the result is
		// NETWORK_TYPE_NET; NONE is returned only when neither is connected.
		if(isMobileAvailable){
			networkType = NetworkType.NETWORK_TYPE_NET;
		}
		
		return networkType;
	}
	
	public static void addListener(ParsedCallback listener){
		// Null and already registered listeners are ignored, so each callback is notified at most
		// once per notifyListeners call.
		if (listener != null && !listeners.contains(listener)){
			listeners.add(listener);
		}
	}
	
	public static void notifyListeners(NetworkType networkType){
		if (networkType != null) {
			for (Iterator it = listeners.iterator(); it.hasNext();) {
				((ParsedCallback) it.next()).onParsed(networkType);
			}
		}
	}
	
	public static void removeListener(ParsedCallback listener){
		if (listener != null && listeners.contains(listener)){
			listeners.remove(listener);
		}
	}
}
