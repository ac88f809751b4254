/*
 * Sends the router's Wi-Fi on-time commands as JSON through
 * CloudConnectionHelper.executeCommonCommand and turns each reply into a response object. Both
 * methods build a request with id, cmd and param, send it, and check the reply envelope with the
 * inherited parseResponse before reading its param object. Each result starts as unsuccessful: an
 * empty reply gives FAILED_CANT_CONNECT, an envelope failure copies its type and message, and only
 * a fully parsed reply sets success.
 */
package com.priviren.xcloud.transfer;

import android.text.TextUtils;

import com.priviren.xcloud.d.router.RouterBaseResponse;
import com.priviren.xcloud.correspondence.CloudConnectionHelper;
import com.priviren.xcloud.g.status.ErrorCode;
import com.priviren.xcloud.g.status.Outcome;
import com.priviren.xcloud.router.plugin.RouterPluginBaseResponse;
import com.priviren.xcloud.router.wifi.RouterWifiSwitchTime;

import org.json.JSONObject;

/**
 * 路由器Wi-Fi上网时间的管理方法
 * @see BaseRouterApi
 */
public final class WifiOnTimeManager extends BaseRouterApi{
    private WifiOnTimeManager() {
    }

    private static WifiOnTimeManager instance;

    /**
     * 获取管理器的单例
     */
    public static WifiOnTimeManager getInstance() {
        if (instance == null) {
            instance = new WifiOnTimeManager();
        }
        return instance;
    }

    /**
     * 设置Wi-Fi开启时间
     *
     * @param index   : 请求id
     * @param startTm : 开始时间
     * @param endTm   : 结束时间
     * @return 返回结果
     */
    public static RouterPluginBaseResponse setWifiOnTime(int index,String startTm,String endTm) {

        // The result starts unsuccessful, so any path that does not finish parsing reports
        // failure.
        RouterPluginBaseResponse responseResult = new RouterPluginBaseResponse();
        responseResult.setSuccess(false);
        JSONObject jsonObject = new JSONObject();
        try {
            // Example: index 7 produces id "7" as a string, cmd "SetWifiOnTime", and a param
            // object holding startTm and endTm exactly as passed.
            jsonObject.put("id", String.valueOf(index));
            jsonObject.put("cmd", "SetWifiOnTime");
            JSONObject paramObj = new JSONObject();
            jsonObject.put("param", paramObj);
			paramObj.put("startTm", startTm);
            paramObj.put("endTm", endTm);

        } catch (Exception e) {
            e.printStackTrace();
        }

        String result = CloudConnectionHelper.executeCommonCommand(jsonObject.toString());
        if (!TextUtils.isEmpty(result)) {
            RouterBaseResponse mrData = parseResponse(result);
            if (mrData.getSuccess()) {
                try {

                    JSONObject jobj = new JSONObject(result);
                    JSONObject param = (JSONObject) jobj.get("param");
                    // The router's own status inside param is kept both as the raw number and as
                    // its Outcome.
                    int successflag = param.getInt("errorCode");
                    Outcome messageType = Outcome.fromCode(successflag);
                    responseResult.setErrorCode(successflag);
                    responseResult.setResponseType(messageType);
					responseResult.setSuccess(true);
                    // This is set after the Outcome, so the response type finally kept is the
                    // envelope's.
                    responseResult.setResponseType(mrData.getResponseType());

                } catch (Exception e) {
                    // If param or errorCode is missing, success stays false, but any fields
                    // already set remain.
                    e.printStackTrace();
                }

            }else{
				// On an envelope failure, its type and message are copied unchanged.
				responseResult.setSuccess(false);
				responseResult.setResponseType(mrData.getResponseType());
				responseResult.setErrorMsg(mrData.getErrorMsg());
			}
        } else {
            // An empty or null reply is treated as no connection.
            responseResult.setSuccess(false);
            responseResult.setResponseType(ErrorCode.FAILED_CANT_CONNECT);
        }

        return responseResult;
    }


	/**
	 * 获取Wi-Fi开启时间
	 *
	 * @param index 请求id
	 * @return 返回结果
	 */
	public static RouterWifiSwitchTime getWifiOnTime(int index) {

		RouterWifiSwitchTime responseResult = new RouterWifiSwitchTime();
		responseResult.setSuccess(false);
        //发送{"cmd":"GetWifiOnTime","param":{},"id":"1234567"}
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("id", String.valueOf(index));
            jsonObject.put("cmd", "GetWifiOnTime");
			jsonObject.put("param", new JSONObject());
        } catch (Exception e) {
            e.printStackTrace();
        }

		// Follows the same send-and-check path as setWifiOnTime, with an empty param object.
		String result = CloudConnectionHelper.executeCommonCommand(jsonObject.toString());
		if (!TextUtils.isEmpty(result)) {
			RouterBaseResponse mrData = parseResponse(result);
			if (mrData.getSuccess()) {
				try {

					JSONObject jobj = new JSONObject(result);
					JSONObject param = (JSONObject) jobj.get("param");
					// Both times are read before errorCode, so a reply that lacks errorCode still
					// fills in the times while reporting failure.
					String startTime = param.getString("startTm");
					String endTime = param.getString("endTm");
					responseResult.setStartTime(startTime);
					responseResult.setEndTime(endTime);
					int successflag = param.getInt("errorCode");
					Outcome messageType = Outcome.fromCode(successflag);
					responseResult.setErrorCode(successflag);
					responseResult.setResponseType(messageType);
					responseResult.setSuccess(true);
					responseResult.setResponseType(mrData.getResponseType());

				} catch (Exception e) {
					e.printStackTrace();
				}

			}else{
				responseResult.setSuccess(false);
				responseResult.setResponseType(mrData.getResponseType());
				responseResult.setErrorMsg(mrData.getErrorMsg());
			}
		} else {
			responseResult.setSuccess(false);
			responseResult.setResponseType(ErrorCode.FAILED_CANT_CONNECT);
		}

		return responseResult;
	}
}
