/*
 * Turns a device login attempt into a LoginResult. LAN devices connect with user name and password
 * through CloudConnectionHelper.connectLanDevice, and the AuthResult it returns is folded into
 * success, user error or net error. Other devices go through connectWanDeviceFromUi and give
 * success or net error. encode hands text to CloudConnectionHelper.desEncrypt.
 */
package com.priviren.xcloud.auth;

import android.content.Context;

import com.priviren.xcloud.AppState;
import com.priviren.xcloud.correspondence.CloudConnectionHelper;
import com.priviren.xcloud.data.Device;
import com.priviren.xcloud.status.AuthResult;

public final class AuthHelper {
	
	static AppState app = AppState.getInstance();
	
	public static LoginResult authenticate(Context context, Device device, String userName, String password) {
		AuthResult authResult;
		// Net error is the default, so null arguments and any AuthResult not listed below end as
		// TYPE_FAILED_NET_ERROR.
		LoginResult result = LoginResult.TYPE_FAILED_NET_ERROR;
		if (app.isGuest()) {
			CloudConnectionHelper.saveAndLoginAccount(context, "baidu", "baidu");
		}
		if (context == null || device == null || userName == null || password == null) {
			return result;
		}

		if (device.isLanDevice()) {
			authResult = CloudConnectionHelper.connectLanDevice(context, device, userName, password);
			switch (authResult) {
				case SUCCESS_CONFIRM:
				case SUCCESS_VERIFICATION_CODE_MAPPING:
				case SUCCESS_RECONNECT:
				case SUCCESS_USER_MAPPING:
					result = LoginResult.TYPE_SUCCESS;
					break;
				case FAILED_NEED_AUTH_CODE_NEW:
				case FAILED_NEED_AUTH_CODE_OLD:
					result = LoginResult.TYPE_FAILED_USER_ERROR;
					break;
				default:
					break;
			}
		}
		else {
			boolean connected = CloudConnectionHelper.connectWanDeviceFromUi(context, device);
			result = connected ? LoginResult.TYPE_SUCCESS : LoginResult.TYPE_FAILED_NET_ERROR;
		}
		return result;
	}
	
	public static String encode(String text) {
		return CloudConnectionHelper.desEncrypt(text);
	}

}
