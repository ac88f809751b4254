package com.priviren.xcloud.correspondence;

import android.content.Context;

import com.priviren.xcloud.d.response.LoginResponse;
import com.priviren.xcloud.d.response.WanInfoResponse;
import com.priviren.xcloud.image.NetworkUtils;

import org.json.JSONObject;

/**
 * Queries that go to a router on the LAN before any connection: its WAN state and the account
 * it is bound to.
 */
public final class RouterBroadcast {

	private RouterBroadcast() {
	}

	private static String query(Context context, String address) {
		JSONObject json = new JSONObject();
		try {
			json.put("RouterIP", address);
			json.put("DeviceId", NetworkUtils.getDeviceId(context));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return json.toString();
	}

	public static WanInfoResponse queryConnectionStatus(Context context, String address) {
		return WanInfoResponse.parse(DTConnection.getInstance().QueryRouterConnRemote(
				query(context, address)));
	}

	public static LoginResponse queryLoginAccount(Context context, String address) {
		return LoginResponse.parse(DTConnection.getInstance().QueryRouterLoginedAcountRemote(
				query(context, address)));
	}
}
