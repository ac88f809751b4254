/*
 * A thread that, when run, records the network type it was built with in the shared AppState
 * singleton and then has AppState notify a context change, passing the Context it was given.
 */
package com.priviren.xcloud.widget.broadcast;

import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;

import com.priviren.xcloud.AppState;
import com.priviren.xcloud.image.Logger;
import com.priviren.xcloud.status.NetworkType;

final class NetworkChangeThread extends Thread{
	
	/** The receiver. */
	final NetworkChangeReceiver receiver;
	private final NetworkType networkState;
	private final Context context;
	private final Intent intent;
	private final NetworkInfo currentInfo;
	private final NetworkInfo otherInfo;
	
	NetworkChangeThread(NetworkChangeReceiver receiver,
			NetworkType netState, 
			Context context, 
			Intent intent, 
			NetworkInfo currentInfo, 
			NetworkInfo otherInfo){
		this.receiver = receiver;
		this.networkState = netState;
		this.context = context;
		this.intent = intent;
		this.currentInfo = currentInfo;
		this.otherInfo = otherInfo;
	}
	
	@Override
	public final void run() {
		//设置网络状态
		Logger.debugWithTag("xxx", "设置网络:" + networkState);
		// The new type is stored before the notification below, so that notification runs only
		// after AppState already holds the new value.
		AppState.getInstance().setNetworkType(networkState);
		
		AppState.getInstance().notifyContextChanged(context);
	}
}
