/*
 * Sorts connectivity broadcasts into mobile, none or Wi-Fi and keeps the last result in static
 * flags, so repeated broadcasts for the same state are ignored. A Wi-Fi result also counts as new
 * when the SSID differs from the last one recorded. A NetworkChangeThread with the new type starts
 * only when the result changes.
 */
package com.priviren.xcloud.widget.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.NetworkInfo.State;
import android.net.wifi.WifiManager;

import com.priviren.xcloud.status.NetworkType;
import com.priviren.xcloud.image.Logger;

/**
 * 网络状态变化广播接收器。
 *
 *
 */
public class NetworkChangeReceiver extends BroadcastReceiver {
	
	
	/**
	 * These fields are static so the state outlives the receiver instance handling one broadcast.
	 * After any change, exactly one of the three connection flags is true.
	 */
	static boolean wifiConnected = false;
	static String lastSsid = "";
	static boolean netConnected = false;
	static boolean noNetwork = false;
	
	
	@Override
	public void onReceive(Context context, Intent intent) {
		Logger.debugWithTag("xCloud", "MSG: "+NetworkChangeReceiver.class.getSimpleName()+" -- "+intent.getAction());
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		WifiManager wm = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		NetworkInfo wifiInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		NetworkInfo mobileInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		State wifiState = wifiInfo!=null?wifiInfo.getState():null;
		State mobileState = mobileInfo!=null?mobileInfo.getState():null;
		// Skips while the Wi-Fi network is missing or either network is mid-transition, and leaves
		// the flags as they were.
		if (wifiState == null ||
				wifiState == State.SUSPENDED || wifiState == State.DISCONNECTING ||
				mobileState == State.SUSPENDED || mobileState == State.DISCONNECTING) {
			//状态正在切换.wifi或手机关闭了..
			return;
		}
		boolean isStateChange = false;
		// 记录本次网络类型
		NetworkType type = null;
		// Branch order matters: a connected mobile link with Wi-Fi not connected is checked first.
		// A branch is skipped when its flag already records that state, so isStateChange stays
		// false.
		if(wifiState!=null && mobileState!=null &&
				State.CONNECTED !=  wifiState && State.CONNECTED ==  mobileState && !netConnected){
			//手机网络
			Logger.debugWithTag("xCloud", "手机网络连接成功");
			isStateChange = true;
			wifiConnected = false;
			netConnected = true;
			noNetwork = false;
			type = NetworkType.NETWORK_TYPE_NET;
		// 当前无网络
		} else 
		if(wifiState!=null &&
				State.CONNECTED !=  wifiState && State.CONNECTED !=  mobileState && !noNetwork){
			//无任何网络
			Logger.debugWithTag("xCloud", "无任何网络");
			isStateChange = true;
			wifiConnected = false;
			netConnected = false;
			noNetwork = true;
			type = NetworkType.NETWORK_TYPE_NONE;
		// 正在连接wifi或wifi已经打开但是SSID不同
		}else
		if( //WIFI已连接，且之前不是WIFI
				(wifiState!=null && State.CONNECTED == wifiState && !wifiConnected )
					||
						//wifi已经打开但是SSID不同
						(wifiConnected && wm!=null && wm.getConnectionInfo() !=null 
							&& wm.getConnectionInfo().getSSID()!=null && !wm.getConnectionInfo().getSSID().equals(lastSsid))){
			//WIFI网络
			Logger.debugWithTag("xCloud", "无线网络连接成功");
			isStateChange = true;
			wifiConnected = true;
			netConnected = false;
			noNetwork = false;
			// The SSID is stored so the next broadcast can detect a switch between Wi-Fi networks.
			lastSsid = wm.getConnectionInfo().getSSID();
			type = NetworkType.NETWORK_TYPE_WIFI;
		}
		// 判断网络状态是否变化
		if(isStateChange){
			Logger.debugWithTag("xCloud", "网络状态发生变化");
			new NetworkChangeThread(this, type, context, intent, mobileInfo, wifiInfo).start();
		}
	}

}
