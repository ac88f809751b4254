/*
 * Sends simple JSON commands to the router's xunlei plugin through CloudConnectionHelper and turns
 * the replies into response objects. Each static method builds a request holding the connection ID
 * as a string 'id', a command word and a 'param' object, and sends it with executeCommonCommand.
 * The reply is checked first with parseResponse from BaseRouterApi, and only when that check
 * succeeds is the reply's own 'param' read for the command's fields and its errorCode. Every
 * method starts from a response marked unsuccessful, so any path that throws or fails to connect
 * returns success false. The singleton instance has no fields of its own.
 */
package com.priviren.xcloud.transfer;

import android.text.TextUtils;

import com.priviren.xcloud.correspondence.CloudConnectionHelper;
import com.priviren.xcloud.d.router.RouterBaseResponse;
import com.priviren.xcloud.router.plugin.RouterPluginBaseResponse;
import com.priviren.xcloud.router.xunlei.RouterXunLeiRemoteConfig;
import com.priviren.xcloud.router.xunlei.RouterXunLeiRemoteInfo;
import com.priviren.xcloud.g.status.ErrorCode;
import com.priviren.xcloud.g.status.Outcome;

import org.json.JSONObject;

/**
 * 用户控制路由器xunlei插件<br>
 * 该类使用单例模式
 */
public final class CloudCommandClient extends BaseRouterApi {
	// 用于单例
	private static CloudCommandClient client = null;

	/**
	 * Private, so instances come only through getInstance.
	 */
	private CloudCommandClient() {

	}

	/**
	 * 得到该对象实例
	 *
	 * @return
	 */
	public static CloudCommandClient getInstance() {
		// Creates the instance on the first call and hands back that same object on every later
		// call.
		if (client == null) {
			client = new CloudCommandClient();
		}
		return client;
	}

	/**
	 * 得到激活码<br>
	 *
	 * <pre>
	 *   {
	 *   	'id':'1',		 						 // 由客户端定义的命令序列号，使得返回内容跟命令一致
	 *   	'cmd':'GetActCode',	 					 // 命令字
	 *   	'param':{
	 *   	}
	 *   }
	 * </pre>
	 *
	 * @param connectionId
	 *            连接ID
	 * @return
	 */
	public static RouterXunLeiRemoteInfo getActCode(int connectionId) {
		// The response starts unsuccessful so that a throw while reading the reply, or any failure
		// branch, still returns success false.
		RouterXunLeiRemoteInfo response = new RouterXunLeiRemoteInfo();
		response.setSuccess(false);
		JSONObject sendParame = new JSONObject();
		try {
			// The connection ID goes out as a string, not a number.
			sendParame.put("id", String.valueOf(connectionId));
			sendParame.put("cmd", "GetActCode");
			JSONObject paramJb = new JSONObject();
			sendParame.put("param", paramJb);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// 调用XCloudClient通信模块，得到路由器返回内容
		String result = CloudConnectionHelper.executeCommonCommand(sendParame.toString());
		if (!TextUtils.isEmpty(result)) {
			// parseResponse judges the common part of the reply; the command-specific 'param' is
			// read only if it reports success.
			RouterBaseResponse commonResult = parseResponse(result);
			if (commonResult.getSuccess()) {
				try {
					JSONObject reJb = new JSONObject(result);
					// The cast throws if 'param' is not an object and getString or getInt throw if
					// a key is missing; the catch then leaves success false, though actCode may
					// already be set when only errorCode is missing.
					JSONObject paramJb = (JSONObject) reJb.get("param");
					String actCode = paramJb.getString("actCode");
					response.setActCode(actCode);
					int errorCode = paramJb.getInt("errorCode");
					// The Outcome from errorCode is set first, but the later setResponseType
					// replaces it, so the final type is the one parseResponse gave while the raw
					// number stays in errorCode.
					Outcome errorValue = Outcome.fromCode(errorCode);
					response.setErrorCode(errorCode);
					response.setResponseType(errorValue);
					response.setSuccess(true);
					response.setResponseType(commonResult.getResponseType());
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				// On a failed common check, its type and message are copied so the caller can see
				// why.
				response.setSuccess(false);
				response.setResponseType(commonResult.getResponseType());
				response.setErrorMsg(commonResult.getErrorMsg());
			}
		} else {
			response.setSuccess(false);
			response.setResponseType(ErrorCode.FAILED_CANT_CONNECT);
		}
		return response;
	}

	/**
	 * 得到绑定状态<br>
	 *
	 * <pre>
	 *   {
	 *   	'id':'1',		 						 // 由客户端定义的命令序列号，使得返回内容跟命令一致
	 *   	'cmd':'GetBindStatus',	 						 // 命令字
	 *   	'param':{
	 *   	}
	 *   }
	 * </pre>
	 *
	 * @param connectionId
	 *            连接ID
	 * @return
	 */
	public static RouterXunLeiRemoteInfo getBindStatus(int connectionId) {
		// Same request and reply handling as getActCode, with bindStatus as the command field.
		RouterXunLeiRemoteInfo response = new RouterXunLeiRemoteInfo();
		response.setSuccess(false);
		JSONObject sendParame = new JSONObject();
		try {
			sendParame.put("id", String.valueOf(connectionId));
			sendParame.put("cmd", "GetBindStatus");
			JSONObject paramJb = new JSONObject();
			sendParame.put("param", paramJb);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// 调用XCloudClient通信模块，得到路由器返回内容
		String result = CloudConnectionHelper.executeCommonCommand(sendParame.toString());
		if (!TextUtils.isEmpty(result)) {
			RouterBaseResponse commonResult = parseResponse(result);
			if (commonResult.getSuccess()) {
				try {
					JSONObject reJb = new JSONObject(result);
					JSONObject paramJb = (JSONObject) reJb.get("param");
					// bindStatus is stored as the int the router sent; a missing key throws before
					// errorCode is read, so success stays false and errorCode stays unset.
					int bindStatus = paramJb.getInt("bindStatus");
					response.setBindStatus(bindStatus);
					int errorCode = paramJb.getInt("errorCode");
					Outcome errorValue = Outcome.fromCode(errorCode);
					response.setErrorCode(errorCode);
					response.setResponseType(errorValue);
					response.setSuccess(true);
					response.setResponseType(commonResult.getResponseType());
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				response.setSuccess(false);
				response.setResponseType(commonResult.getResponseType());
				response.setErrorMsg(commonResult.getErrorMsg());
			}
		} else {
			response.setSuccess(false);
			response.setResponseType(ErrorCode.FAILED_CANT_CONNECT);
		}
		return response;
	}

	/**
	 * 得到任务数量限制<br>
	 *
	 * <pre>
	 *   {
	 *   	'id':'1',		 						 // 由客户端定义的命令序列号，使得返回内容跟命令一致
	 *   	'cmd':'GetTaskLimit',	 						 // 命令字
	 *   	'param':{
	 *   	}
	 *   }
	 * </pre>
	 *
	 * @param connectionId
	 *            连接ID
	 * @return
	 */
	public static RouterXunLeiRemoteInfo getTaskLimit(int connectionId) {
		// Follows the same steps as getBindStatus, reading taskLimit instead.
		RouterXunLeiRemoteInfo response = new RouterXunLeiRemoteInfo();
		response.setSuccess(false);
		JSONObject sendParame = new JSONObject();
		try {
			sendParame.put("id", String.valueOf(connectionId));
			sendParame.put("cmd", "GetTaskLimit");
			JSONObject paramJb = new JSONObject();
			sendParame.put("param", paramJb);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// 调用XCloudClient通信模块，得到路由器返回内容
		String result = CloudConnectionHelper.executeCommonCommand(sendParame.toString());
		if (!TextUtils.isEmpty(result)) {
			RouterBaseResponse commonResult = parseResponse(result);
			if (commonResult.getSuccess()) {
				try {
					JSONObject reJb = new JSONObject(result);
					JSONObject paramJb = (JSONObject) reJb.get("param");
					// A non-integer or missing taskLimit throws into the catch and leaves success
					// false.
					int taskLimit = paramJb.getInt("taskLimit");
					response.setTaskLimit(taskLimit);
					int errorCode = paramJb.getInt("errorCode");
					Outcome errorValue = Outcome.fromCode(errorCode);
					response.setErrorCode(errorCode);
					response.setResponseType(errorValue);
					response.setSuccess(true);
					response.setResponseType(commonResult.getResponseType());
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				response.setSuccess(false);
				response.setResponseType(commonResult.getResponseType());
				response.setErrorMsg(commonResult.getErrorMsg());
			}
		} else {
			response.setSuccess(false);
			response.setResponseType(ErrorCode.FAILED_CANT_CONNECT);
		}
		return response;
	}

	/**
	 * 更改配置（任务数量限制、速度限制）<br>
	 *
	 * <pre>
	 *   {
	 *   	'id':'1',		 						 // 由客户端定义的命令序列号，使得返回内容跟命令一致
	 *   	'cmd':'SetConfig',	 						 // 命令字
	 *   	'param':{
	 *   	}
	 *   }
	 * </pre>
	 *
	 * @param connectionId
	 *            连接ID
	 * @param config
	 *            待设置的参数
	 * @return
	 */
	public static RouterPluginBaseResponse setConfig(int connectionId, RouterXunLeiRemoteConfig config) {
		// Returns the plain plugin response, since the reply's 'param' carries only errorCode.
		RouterPluginBaseResponse response = new RouterPluginBaseResponse();
		response.setSuccess(false);
		JSONObject sendParame = new JSONObject();
		try {
			sendParame.put("id", String.valueOf(connectionId));
			sendParame.put("cmd", "SetConfig");
			JSONObject paramJb = new JSONObject();
			sendParame.put("param", paramJb);
			// Only fields flagged as set are sent, so an unset limit is left out of 'param' rather
			// than sent as zero; with neither flag set, 'param' goes out empty. A null config
			// throws here, is caught, and the request still goes out with id, cmd and an empty
			// 'param'.
			if (config.isTaskLimitSet()) {
				paramJb.put("taskLimit", config.getTaskLimit());
			}
			if (config.isRateSet()) {
				// Upload and download rates share one flag, so they are always sent together.
				paramJb.put("upRate", config.getUploadRate());
				paramJb.put("downRate", config.getDownloadRate());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// 调用XCloudClient通信模块，得到路由器返回内容
		String result = CloudConnectionHelper.executeCommonCommand(sendParame.toString());
		if (!TextUtils.isEmpty(result)) {
			RouterBaseResponse commonResult = parseResponse(result);
			if (commonResult.getSuccess()) {
				try {
					JSONObject reJb = new JSONObject(result);
					JSONObject paramJb = (JSONObject) reJb.get("param");
					// Success here rests only on the common check passing and errorCode being
					// readable.
					int errorCode = paramJb.getInt("errorCode");
					Outcome errorValue = Outcome.fromCode(errorCode);
					response.setErrorCode(errorCode);
					response.setResponseType(errorValue);
					response.setSuccess(true);
					response.setResponseType(commonResult.getResponseType());
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				response.setSuccess(false);
				response.setResponseType(commonResult.getResponseType());
				response.setErrorMsg(commonResult.getErrorMsg());
			}
		} else {
			response.setSuccess(false);
			response.setResponseType(ErrorCode.FAILED_CANT_CONNECT);
		}
		return response;
	}

	/**
	 * 得到速度限制<br>
	 *
	 * <pre>
	 *   {
	 *   	'id':'1',		 						 // 由客户端定义的命令序列号，使得返回内容跟命令一致
	 *   	'cmd':'GetSpeedLimit',	 						 // 命令字
	 *   	'param':{
	 *   	}
	 *   }
	 * </pre>
	 *
	 * @param connectionId
	 *            连接ID
	 * @return
	 */
	public static RouterXunLeiRemoteInfo getSpeedLimit(int connectionId) {
		// Same flow as getActCode, reading the two rate values.
		RouterXunLeiRemoteInfo response = new RouterXunLeiRemoteInfo();
		response.setSuccess(false);
		JSONObject sendParame = new JSONObject();
		try {
			sendParame.put("id", String.valueOf(connectionId));
			sendParame.put("cmd", "GetSpeedLimit");
			JSONObject paramJb = new JSONObject();
			sendParame.put("param", paramJb);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// 调用XCloudClient通信模块，得到路由器返回内容
		String result = CloudConnectionHelper.executeCommonCommand(sendParame.toString());
		if (!TextUtils.isEmpty(result)) {
			RouterBaseResponse commonResult = parseResponse(result);
			if (commonResult.getSuccess()) {
				try {
					JSONObject reJb = new JSONObject(result);
					JSONObject paramJb = (JSONObject) reJb.get("param");
					// Both rates are read as longs before either is stored, so a missing downRate
					// leaves both unset and success false.
					long upRate = paramJb.getLong("upRate");
					long downRate = paramJb.getLong("downRate");
					response.setUploadSpeedRate(upRate);
					response.setDownloadSpeedRate(downRate);
					int errorCode = paramJb.getInt("errorCode");
					Outcome errorValue = Outcome.fromCode(errorCode);
					response.setErrorCode(errorCode);
					response.setResponseType(errorValue);
					response.setSuccess(true);
					response.setResponseType(commonResult.getResponseType());
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				response.setSuccess(false);
				response.setResponseType(commonResult.getResponseType());
				response.setErrorMsg(commonResult.getErrorMsg());
			}
		} else {
			response.setSuccess(false);
			response.setResponseType(ErrorCode.FAILED_CANT_CONNECT);
		}
		return response;
	}

	/**
	 * 解除绑定<br>
	 *
	 * <pre>
	 *   {
	 *   	'id':'1',		 						 // 由客户端定义的命令序列号，使得返回内容跟命令一致
	 *   	'cmd':'SetUnbind',	 						 // 命令字
	 *   	'param':{
	 *   	}
	 *   }
	 * </pre>
	 *
	 * @param connectionId
	 *            连接ID
	 * @return
	 */
	public static RouterPluginBaseResponse unbind(int connectionId) {
		// Same flow as setConfig, but with an empty 'param' in the request.
		RouterPluginBaseResponse response = new RouterPluginBaseResponse();
		response.setSuccess(false);
		JSONObject sendParame = new JSONObject();
		try {
			sendParame.put("id", String.valueOf(connectionId));
			// SetUnbind carries no parameters; the reply's errorCode is the only field read.
			sendParame.put("cmd", "SetUnbind");
			JSONObject paramJb = new JSONObject();
			sendParame.put("param", paramJb);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// 调用XCloudClient通信模块，得到路由器返回内容
		String result = CloudConnectionHelper.executeCommonCommand(sendParame.toString());
		if (!TextUtils.isEmpty(result)) {
			RouterBaseResponse commonResult = parseResponse(result);
			if (commonResult.getSuccess()) {
				try {
					JSONObject reJb = new JSONObject(result);
					JSONObject paramJb = (JSONObject) reJb.get("param");
					int errorCode = paramJb.getInt("errorCode");
					Outcome errorValue = Outcome.fromCode(errorCode);
					response.setErrorCode(errorCode);
					response.setResponseType(errorValue);
					response.setSuccess(true);
					response.setResponseType(commonResult.getResponseType());
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				response.setSuccess(false);
				response.setResponseType(commonResult.getResponseType());
				response.setErrorMsg(commonResult.getErrorMsg());
			}
		} else {
			response.setSuccess(false);
			response.setResponseType(ErrorCode.FAILED_CANT_CONNECT);
		}
		return response;
	}
}
