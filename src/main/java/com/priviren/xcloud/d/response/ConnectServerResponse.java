/*
 * Parses the server's login reply into a login result and a list of devices. parse fills the
 * shared header, then, on success, builds one Device per List entry. Each device is marked online
 * and not connected, and is kept only if the client listener from the application state accepts
 * it. The login result is chosen afterwards from the header's error code, whether or not the body
 * parsed.
 */
package com.priviren.xcloud.d.response;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import com.priviren.xcloud.AppState;
import com.priviren.xcloud.callback.DeviceFilter;
import com.priviren.xcloud.data.Device;
import com.priviren.xcloud.data.DeviceStatus;
import com.priviren.xcloud.data.DeviceType;
import com.priviren.xcloud.status.LoginResult;

/**
 * 登陆服务器dev 返回
 * 
 */
public final class ConnectServerResponse extends ConnectionBaseResponse {
    /**
     * Stays FAILED_OTHER until parse maps the error code, so a response built without parse keeps
     * it.
     */
    LoginResult loginResult = LoginResult.FAILED_OTHER;
    /**
     * Raw list of Device objects, filled in List order; getDeviceList returns this same list, not
     * a copy.
     */
    List deviceList = new ArrayList();

    /**
     * 解析返回结果并设置数据至entity
     * 
     * @param result 返回字符串
     * @return entity对象 根据错误号返回 登陆结果代码 0 LoginResult.SUCCESS_NOT_CONNECTED -2
     *         LoginResult.FAILED_USERNAME_PASSWORD_ERROR -3LoginResult.FAILED_NO_DEVICE -1
     *         LoginResult.FAILED_NET_ERROR 其他 LoginResult.FAILED_OTHER
     */
    public static ConnectServerResponse parse(String result) {
        ConnectServerResponse response = new ConnectServerResponse();
        fillHeader(result, response);// 先解析公共头部
        if (response.success) {
            try {
                JSONObject object = new JSONObject(result);
                if (object.has("List")) {
                    // List is optional; without it a successful login gives an empty device list.
                    JSONArray array = (JSONArray) object.get("List");
                    // The listener is read once per parse, and when none is set every device is
                    // kept.
                    DeviceFilter filter = AppState.getInstance().getClientListener();
                    JSONObject deviceObject;
                    // Every key of an entry is required. A missing one ends the loop in the catch,
                    // and the devices added before it stay in the list.
                    for (int i = 0, len = array.length(); i < len; i++) {
                        deviceObject = (JSONObject) array.get(i);
                        String workName = deviceObject.getString("WorkName");
                        String ip = deviceObject.getString("IP");
                        int port = deviceObject.getInt("PubPort");
                        int osType = deviceObject.getInt("OsType");
                        String uuid = deviceObject.getString("Uuid");
                        Device device = new Device();
                        device.setWorkName(workName);
                        device.setIp(ip);
                        device.setPort(port);
                        device.setType(DeviceType.fromCode(osType));
                        device.setUuid(uuid);
                        device.setConnected(false);
                        device.setStatus(DeviceStatus.ONLINE);

                        if (filter != null) {
                            if (filter.accept(device)) {
                                response.deviceList.add(device);
                            }
                        } else {
                            response.deviceList.add(device);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The mapping runs even when the body failed or the header was absent. For a null reply
        // fillHeader leaves errorCode at its default -1, which gives FAILED_NET_ERROR; a header
        // with ErrorCode 5 gives FAILED_OTHER.
        int errorCode = response.getErrorCode();
        if (errorCode == 0) {
            response.loginResult = LoginResult.SUCCESS_NOT_CONNECTED;
        } else if (-2 == errorCode) {
            response.loginResult = LoginResult.FAILED_USERNAME_PASSWORD_ERROR;
        } else if (-3 == errorCode) {
            response.loginResult = LoginResult.FAILED_NO_DEVICE;
        } else if (-1 == errorCode) {
            response.loginResult = LoginResult.FAILED_NET_ERROR;
        } else {
            response.loginResult = LoginResult.FAILED_OTHER;
        }
        return response;
    }

    /**
     * @return deviceList
     */
    public final List getDeviceList() {
        return deviceList;
    }

    /**
     * @return loginResult
     */
    public final LoginResult getLoginResult() {
        return loginResult;
    }

    @Override
    public final String toString() {
        return "ConnectServerResponse [loginResult=" + loginResult + ", deviceList=" + deviceList
                + ", isSuccess=" + success + ", errorCode=" + errorCode + ", errorMessage="
                + errorMessage + ", id=" + id + ", createTime=" + createTime + ", lastUpdateTime="
                + lastUpdateTime + "]";
    }
}
