/*
 * Wraps the router's extension-app commands in static methods that each build a JSON request, send
 * it and map the reply onto a response object. Start, stop and run-status go through
 * CloudConnectionHelper.executeCommonCommand with an id/cmd/param envelope. App info, status,
 * install, uninstall, update and the installed list go through executeXRCommand with a named XR_
 * command and an AppId body. Router replies pass through BaseRouterApi.parseResponse, and the
 * payload is only read when that reports success. The catalogue of available plugins instead comes
 * over HTTP through DownloadRegistry.fetch, and parse failures throughout are printed and leave
 * the result unsuccessful.
 */
package com.priviren.xcloud.transfer;

import android.text.TextUtils;

import com.priviren.xcloud.correspondence.CloudConnectionHelper;
import com.priviren.xcloud.d.router.RouterBaseResponse;
import com.priviren.xcloud.g.status.ErrorCode;
import com.priviren.xcloud.g.status.Outcome;
import com.priviren.xcloud.image.DownloadRegistry;
import com.priviren.xcloud.router.plugin.PluginInstallStatus;
import com.priviren.xcloud.router.plugin.PluginInstallType;
import com.priviren.xcloud.router.plugin.PluginOnlineStatus;
import com.priviren.xcloud.router.plugin.RouterPluginBaseResponse;
import com.priviren.xcloud.router.plugin.RouterPluginCmdListResponse;
import com.priviren.xcloud.router.plugin.RouterPluginEnableResponse;
import com.priviren.xcloud.router.plugin.RouterPluginItemList;
import com.priviren.xcloud.router.plugin.RouterPluginListResponse;
import com.priviren.xcloud.router.plugin.RouterPluginManagerPlugin;
import com.priviren.xcloud.router.plugin.RouterPluginManagerStatus;
import com.priviren.xcloud.router.plugin.RouterPluginStatusInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 远程应用管理器，用于扩展应用的安装，卸载等功能
 */
public final class AppManager extends BaseRouterApi {
	/**
	 * Lazily created by getInstance; the static request methods never read it.
	 */
	private static AppManager instance;
	private String baseUrl = "";

	/**
	 * Private so the only instance comes from getInstance.
	 */
	private AppManager() {

	}

	/**
	 * 向路由器请求启动插件
	 *
	 * @param appId
	 *            插件ID
	 * @return 请求的结果
	 *
	 */
	public static RouterPluginBaseResponse startApp(int appId) {
		// Starts as a failure so every early exit, including a reply that cannot be parsed,
		// reports success false.
		RouterPluginBaseResponse resBaseResponse = new RouterPluginBaseResponse();
		resBaseResponse.setSuccess(false);

		JSONObject jsonObject = new JSONObject();
		try {
			// The common-command envelope carries the id as a string (appId 7 becomes "7") with
			// the command name and an empty param object; a put failure is only printed and the
			// request is still sent.
			jsonObject.put("id", String.valueOf(appId));
			jsonObject.put("cmd", "Start");
			jsonObject.put("param", new JSONObject());
		} catch (Exception e) {
			e.printStackTrace();
		}

		String result = CloudConnectionHelper.executeCommonCommand(jsonObject
				.toString());
		// A null or empty reply is treated as no connection; otherwise parseResponse decides
		// success before param is read.
		if (!TextUtils.isEmpty(result)) {
			RouterBaseResponse baseResponse = BaseRouterApi
					.parseResponse(result);
			if (baseResponse.getSuccess()) {
				try {
					// The raw reply is parsed again to reach the nested param.errorCode; success
					// is set only after both lookups and the Outcome mapping finish, so a missing
					// param or errorCode leaves success false.
					JSONObject resultJson = new JSONObject(result);
					JSONObject param = (JSONObject) resultJson.get("param");
					int errorCode = param.getInt("errorCode");
					Outcome outcome = Outcome.fromCode(errorCode);
					resBaseResponse.setErrorCode(errorCode);
					resBaseResponse.setResponseType(outcome);
					resBaseResponse.setSuccess(true);
					resBaseResponse.setErrorMsg(baseResponse.getErrorMsg());
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				// A router-level failure copies the parsed message and response type instead of
				// reading param.
				resBaseResponse.setSuccess(false);
				resBaseResponse.setErrorMsg(baseResponse.getErrorMsg());
				resBaseResponse.setResponseType(baseResponse.getResponseType());
			}
		} else {
			resBaseResponse.setSuccess(false);
			// With no reply there is no message to copy, so only the connection error type is set.
			ErrorCode errCode = ErrorCode.FAILED_CANT_CONNECT;
			resBaseResponse.setResponseType(errCode);
		}

		return resBaseResponse;
	}

	/**
	 * 向路由器请求停止插件
	 *
	 * @param appId
	 *            插件ID
	 * @return 请求的结果
	 */
	public static RouterPluginBaseResponse stopApp(int appId) {
		RouterPluginBaseResponse resBaseResponse = new RouterPluginBaseResponse();
		resBaseResponse.setSuccess(false);

		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("id", String.valueOf(appId));
			// Same flow as startApp with the Stop command, including the same handling of empty
			// replies and parse failures.
			jsonObject.put("cmd", "Stop");
			jsonObject.put("param", new JSONObject());
		} catch (Exception e) {
			e.printStackTrace();
		}

		String result = CloudConnectionHelper.executeCommonCommand(jsonObject
				.toString());
		if (!TextUtils.isEmpty(result)) {
			RouterBaseResponse baseResponse = BaseRouterApi
					.parseResponse(result);
			if (baseResponse.getSuccess()) {
				try {
					JSONObject resultJson = new JSONObject(result);
					JSONObject param = (JSONObject) resultJson.get("param");
					int errorCode = param.getInt("errorCode");
					Outcome outcome = Outcome.fromCode(errorCode);
					resBaseResponse.setErrorCode(errorCode);
					resBaseResponse.setResponseType(outcome);
					resBaseResponse.setSuccess(true);
					resBaseResponse.setErrorMsg(baseResponse.getErrorMsg());
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				resBaseResponse.setSuccess(false);
				resBaseResponse.setErrorMsg(baseResponse.getErrorMsg());
				resBaseResponse.setResponseType(baseResponse.getResponseType());
			}
		} else {
			resBaseResponse.setSuccess(false);
			ErrorCode errCode = ErrorCode.FAILED_CANT_CONNECT;
			resBaseResponse.setResponseType(errCode);
		}

		return resBaseResponse;
	}

	/**
	 * 向路由器请求状态
	 *
	 * @param appId
	 *            插件ID
	 * @return 请求的结果
	 */
	public static RouterPluginEnableResponse getRunStatus(int appId) {
		RouterPluginEnableResponse response = new RouterPluginEnableResponse();
		response.setSuccess(false);

		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("id", String.valueOf(appId));
			jsonObject.put("cmd", "GetRunStatus");
			jsonObject.put("param", new JSONObject());
		} catch (Exception e) {
			e.printStackTrace();
		}

		String result = CloudConnectionHelper.executeCommonCommand(jsonObject
				.toString());
		if (!TextUtils.isEmpty(result)) {
			RouterBaseResponse baseResponse = BaseRouterApi
					.parseResponse(result);
			if (baseResponse.getSuccess()) {
				try {
					JSONObject resultJson = new JSONObject(result);
					JSONObject param = (JSONObject) resultJson.get("param");
					// runStatus is read before errorCode; if either key is missing, the catch
					// falls through to the final return with success still false.
					int runStatus = param.getInt("runStatus");
					int errorCode = param.getInt("errorCode");
					Outcome outcome = Outcome.fromCode(errorCode);
					response.setErrorCode(errorCode);
					response.setResponseType(outcome);
					// The router's run status is kept as the response's expected state.
					response.setExpectedState(runStatus);
					response.setSuccess(true);
					response.setErrorMsg(baseResponse.getErrorMsg());

					return response;
				} catch (Exception e) {
					e.printStackTrace();
				}

			} else {
				response.setSuccess(false);
				response.setErrorMsg(baseResponse.getErrorMsg());
				response.setResponseType(baseResponse.getResponseType());
			}
		} else {
			response.setSuccess(false);
			ErrorCode errCode = ErrorCode.FAILED_CANT_CONNECT;
			response.setResponseType(errCode);
		}

		return response;
	}

	/**
	 * 获取单例
	 *
	 */
	public static synchronized AppManager getInstance() {
		// The method is synchronized on the class, so the null check and creation happen
		// atomically and concurrent first calls share one instance.
		if (instance == null) {
			instance = new AppManager();
		}
		return instance;
	}

	/**
	 * 获取一个应用的信息
	 *
	 * @param ipAddress
	 *            IP地址
	 * @param appId
	 *            应用ID
	 * @return 请求的结果
	 */
	public static RouterPluginManagerStatus getAppInfo(String ipAddress,
			int appId) {
		RouterPluginManagerStatus resBaseResponse = new RouterPluginManagerStatus();
		resBaseResponse.setSuccess(false);

		JSONObject jsonObject = new JSONObject();
		try {
			// XR commands take AppId as a number, unlike the string id used by the common
			// commands.
			jsonObject.put("AppId", appId);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// ipAddress selects the router; the fields of the app record sit at the top level of the
		// reply, not inside a param object.
		String result = CloudConnectionHelper.executeXRCommand(ipAddress,
				"XR_GET_APP_INFO", jsonObject.toString());
		// An empty reply returns the failure result without a response type, unlike startApp,
		// which sets FAILED_CANT_CONNECT.
		if (!TextUtils.isEmpty(result)) {
			RouterBaseResponse baseResponse = BaseRouterApi
					.parseResponse(result);
			if (baseResponse.getSuccess()) {
				try {
					JSONObject resultJson = new JSONObject(result);
					int id = resultJson.getInt("AppId");
					int fileSize = resultJson.getInt("AppSize");
					String versionName = resultJson.getString("VersionName");
					String versionCode = resultJson.getString("VersionCode");
					String name = resultJson.getString("AppName");
					String iconUrl = resultJson.getString("IconPath");
					String description = resultJson.getString("AppDesc");
					String author = resultJson.getString("AppAuthor");
					String data = resultJson.getString("InstallData");

					PluginInstallType type = PluginInstallType
							.fromCode(resultJson.getInt("AppType"));
					// Any app the router reports here is treated as installed, so status is fixed
					// to STATUS_SUCCESS_INSTALL rather than read from the reply.
					PluginInstallStatus status = PluginInstallStatus.STATUS_SUCCESS_INSTALL;
					RouterPluginManagerPlugin plugin = new RouterPluginManagerPlugin(
							id, fileSize, versionName, versionCode, name,
							iconUrl, description, author, type, status);

					// The reply's InstallData value becomes the plugin's install time.
					plugin.setInstallTime(data);
					// The plugin record itself is stored as the response type for the caller to
					// read.
					resBaseResponse.setResponseType(plugin);
					resBaseResponse.setSuccess(true);
					resBaseResponse.setErrorMsg(baseResponse.getErrorMsg());
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				resBaseResponse.setSuccess(false);
				resBaseResponse.setErrorMsg(baseResponse.getErrorMsg());
				resBaseResponse.setResponseType(baseResponse.getResponseType());
			}
		}

		return resBaseResponse;
	}

	/**
	 * 获取由路由器返回的应用状态列表,用于获取远程路由器上安装的应用状态，包含下载进度以及安装状态
	 *
	 * @param ipAddress
	 *            路由器的地址
	 * @param ids
	 *            应用ID
	 * @return 请求的结果
	 */
	public static RouterPluginListResponse getAppStatus(String ipAddress,
			Integer[] ids) {
		RouterPluginListResponse response = new RouterPluginListResponse();
		response.setSuccess(false);

		JSONObject jsonObject = new JSONObject();
		try {
			JSONArray jsonArray;
			// The ID array becomes a JSON array, so {1, 5} is sent as {"AppId":[1,5]}; a null ids
			// makes Arrays.asList throw, which is printed, and the command goes out as an empty
			// object.
			jsonArray = new JSONArray(Arrays.asList(ids));
			jsonObject.put("AppId", jsonArray);
		} catch (Exception e) {
			e.printStackTrace();
		}

		String result = CloudConnectionHelper.executeXRCommand(ipAddress,
				"XR_GET_APP_STATUS", jsonObject.toString());
		if (!TextUtils.isEmpty(result)) {
			RouterBaseResponse baseResponse = BaseRouterApi
					.parseResponse(result);
			if (baseResponse.getSuccess()) {
				try {
					JSONObject resultJson = new JSONObject(result);
					JSONArray list = resultJson.getJSONArray("List");
					List<RouterPluginStatusInfo> infoList = new ArrayList<RouterPluginStatusInfo>();

					// Each list entry yields one status info; an entry missing any key aborts the
					// whole loop, leaving success false and no items set.
					for (int i = 0; i < list.length(); i++) {
						JSONObject itemJsonObject = list.getJSONObject(i);
						int appId = itemJsonObject.getInt("ID");
						// TotalSize is stored as progress and DownLoadSize as percent exactly as
						// read, with no ratio computed.
						int progress = itemJsonObject.getInt("TotalSize");
						int percent = itemJsonObject.getInt("DownLoadSize");

						// The status comes from PluginInstallStatus.fromCode and is then given the
						// two sizes, so they travel with the status object.
						PluginInstallStatus status = PluginInstallStatus
								.fromCode(itemJsonObject.getInt("Status"));

						status.setProgress(progress);
						status.setPercent(percent);

						RouterPluginStatusInfo statusInfo = new RouterPluginStatusInfo();
						statusInfo.setPluginId(appId);
						statusInfo.setStatus(status);
						infoList.add(statusInfo);

					}

					response.setItems(infoList);
					response.setSuccess(true);
					response.setErrorMsg(baseResponse.getErrorMsg());

					return response;
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				response.setSuccess(false);
				response.setErrorMsg(baseResponse.getErrorMsg());
				response.setResponseType(baseResponse.getResponseType());
			}
		}

		return response;
	}

	/**
	 * 请求安装指定的扩展应用
	 *
	 * @param ipAddress
	 *            IP地址
	 * @param ids
	 *            要安装的应用的ID
	 * @return 请求的结果
	 */
	public static RouterBaseResponse requestInstall(String ipAddress,
			Integer[] ids) {
		RouterBaseResponse resBaseResponse = new RouterBaseResponse();
		resBaseResponse.setSuccess(false);

		JSONObject jsonObject = new JSONObject();
		try {
			JSONArray jsonArray;
			jsonArray = new JSONArray(Arrays.asList(ids));
			jsonObject.put("AppId", jsonArray);
		} catch (Exception e) {
			e.printStackTrace();
		}

		String result = CloudConnectionHelper.executeXRCommand(ipAddress,
				"XR_REQ_APP_INSTALL", jsonObject.toString());
		if (!TextUtils.isEmpty(result)) {
			// The parsed base response replaces the default outright, so its success flag and
			// message are what the caller sees; no payload is read for install requests.
			resBaseResponse = BaseRouterApi.parseResponse(result);
			return resBaseResponse;
		} else {
			// With an empty reply, the pre-built failure is returned with no message or type.
			return resBaseResponse;
		}
	}

	/**
	 * 请求扩展应用卸载
	 *
	 * @param ipAddress
	 *            ip地址
	 * @param ids
	 *            要卸载的APP的id
	 * @return 请求的结果
	 */
	public static RouterBaseResponse requestUninstall(String ipAddress,
			Integer[] ids) {

		RouterBaseResponse baseResponse = new RouterBaseResponse();
		baseResponse.setSuccess(false);

		JSONObject jsonObject = new JSONObject();
		try {
			JSONArray jsonArray;
			jsonArray = new JSONArray(Arrays.asList(ids));
			jsonObject.put("AppId", jsonArray);
		} catch (Exception e) {
			e.printStackTrace();
		}

		String result = CloudConnectionHelper.executeXRCommand(ipAddress,
				"XR_REQ_APP_UNINSTALL", jsonObject.toString());
		if (!TextUtils.isEmpty(result)) {
			// As with requestInstall, the parsed reply is returned as is.
			baseResponse = BaseRouterApi.parseResponse(result);
			return baseResponse;
		} else {
			return baseResponse;
		}

	}

	/**
	 * 获取一个路由器上安装的应用列表
	 *
	 * @param ipAddress
	 *            路由器IP地址
	 * @return 请求的结果
	 */
	public static RouterPluginItemList getInstallList(String ipAddress) {
		// Unlike the other methods, success is not set to false here; an empty or unparsable reply
		// returns this object with the flag as its constructor left it.
		RouterPluginItemList response = new RouterPluginItemList();
		// This command sends no body, since null is passed as the payload.
		String result = CloudConnectionHelper.executeXRCommand(ipAddress,
				"XR_GET_APP_INSTALL_LIST", null);

		if (!TextUtils.isEmpty(result)) {
			RouterBaseResponse baseResponse = BaseRouterApi
					.parseResponse(result);
			if (baseResponse.getSuccess()) {
				try {
					JSONObject resultJson = new JSONObject(result);
					JSONArray list = resultJson.getJSONArray("List");
					List<RouterPluginManagerPlugin> infoList = new ArrayList<RouterPluginManagerPlugin>();

					for (int i = 0; i < list.length(); i++) {
						JSONObject itemJsonObject = list.getJSONObject(i);
						int id = itemJsonObject.getInt("AppId");
						int fileSize = itemJsonObject.getInt("AppSize");
						String versionName = itemJsonObject
								.getString("VersionName");
						String versionCode = itemJsonObject
								.getString("VersionCode");
						String name = itemJsonObject.getString("AppName");
						String iconUrl = itemJsonObject.getString("IconPath");
						String description = itemJsonObject
								.getString("AppDesc");
						String author = itemJsonObject.getString("AppAuthor");
						String data = itemJsonObject.getString("InstallData");

						PluginInstallType type = PluginInstallType
								.fromCode(itemJsonObject.getInt("AppType"));

						// As in getAppInfo, every listed app is marked installed.
						PluginInstallStatus status = PluginInstallStatus.STATUS_SUCCESS_INSTALL;

						RouterPluginManagerPlugin plugin = new RouterPluginManagerPlugin(
								id, fileSize, versionName, versionCode, name,
								iconUrl, description, author, type, status);

						plugin.setInstallTime(data);

						infoList.add(plugin);
					}

					response.setItems(infoList);
					response.setSuccess(true);
					response.setErrorMsg(baseResponse.getErrorMsg());

					return response;

				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				response.setSuccess(false);
				response.setErrorMsg(baseResponse.getErrorMsg());
				response.setResponseType(baseResponse.getResponseType());
			}
		}

		return response;
	}

	/**
	 * 获取一个可用的插件列表
	 *
	 * @param ipAddress
	 *            cpu信息
	 * @return 请求的结果
	 */
	public static RouterPluginCmdListResponse getPluginList(String ipAddress) {

		RouterPluginCmdListResponse response = new RouterPluginCmdListResponse();
		response.setSuccess(false);

		try {
			StringBuilder url = new StringBuilder();
			// The argument is appended unencoded as the support query value, so it must already be
			// safe to place in a URL.
			url.append("http://plugins.example/router/index.php?m=Index&a=pluginsformobile&support=");
			url.append(ipAddress);

			// The catalogue comes from an HTTP fetch rather than from the router, so parseResponse
			// is not used and the reply must carry a top-level List.
			String result = DownloadRegistry.fetch(url.toString(), null);

			if (!TextUtils.isEmpty(result)) {
				try {
					JSONObject resultJson = new JSONObject(result);
					JSONArray list = resultJson.getJSONArray("List");
					List<RouterPluginManagerPlugin> infoList = new ArrayList<RouterPluginManagerPlugin>();

					for (int i = 0; i < list.length(); i++) {
						JSONObject itemJsonObject = list.getJSONObject(i);
						int id = itemJsonObject.getInt("id");
						int fileSize = itemJsonObject.getInt("size");
						String versionCode = itemJsonObject
								.getString("versionCode");
						String versionName = itemJsonObject
								.getString("versionName");
						String name = itemJsonObject.getString("name");
						String iconUrl = itemJsonObject.getString("icon");
						String description = itemJsonObject.getString("desc");
						String author = itemJsonObject.getString("author");

						PluginInstallType type = PluginInstallType
								.fromCode(itemJsonObject.getInt("type"));
						// Catalogue entries are not tied to any install, so status is
						// STATUS_UNKNOW; the online flag is mapped separately through
						// PluginOnlineStatus.
						PluginInstallStatus status = PluginInstallStatus.STATUS_UNKNOW;

						PluginOnlineStatus onStatus = PluginOnlineStatus
								.fromCode(itemJsonObject.getInt("online"));

						RouterPluginManagerPlugin plugin = new RouterPluginManagerPlugin(
								id, fileSize, versionName, versionCode, name,
								iconUrl, description, author, type, status);
						plugin.setOnlineStatus(onStatus);

						infoList.add(plugin);
					}

					response.setItems(infoList);
					response.setSuccess(true);
					// SUCCESS is set explicitly because there is no router response to copy a type
					// from.
					response.setResponseType(ErrorCode.SUCCESS);
					return response;
				} catch (Exception e) {
					// A malformed catalogue falls through with success false and no response type,
					// unlike an empty reply, which gets FAILED_CANT_CONNECT.
					e.printStackTrace();
				}

			} else {
				response.setSuccess(false);
				response.setResponseType(ErrorCode.FAILED_CANT_CONNECT);
			}
		} catch (Exception e) {
			// Any exception while building the URL or fetching is reported as a connection
			// failure.
			response.setSuccess(false);
			response.setResponseType(ErrorCode.FAILED_CANT_CONNECT);
		}

		return response;

	}

	/**
	 * 请求更新应用
	 *
	 * @param ipAddress
	 *            路由器IP
	 * @param ids
	 *            要更新的应用的ID
	 * @return 请求的结果
	 */
	public static RouterBaseResponse requestUpdate(String ipAddress,
			Integer[] ids) {
		RouterBaseResponse resBaseResponse = new RouterBaseResponse();
		resBaseResponse.setSuccess(false);

		JSONObject jsonObject = new JSONObject();
		try {
			JSONArray jsonArray;
			// Update uses the same AppId array body and the same reply handling as install and
			// uninstall.
			jsonArray = new JSONArray(Arrays.asList(ids));
			jsonObject.put("AppId", jsonArray);
		} catch (Exception e) {
			e.printStackTrace();
		}

		String result = CloudConnectionHelper.executeXRCommand(ipAddress,
				"XR_REQ_APP_UPDATE", jsonObject.toString());
		if (!TextUtils.isEmpty(result)) {
			resBaseResponse = BaseRouterApi.parseResponse(result);
			return resBaseResponse;
		} else {
			return resBaseResponse;
		}
	}

	/**
	 * Stores baseUrl on the instance; the static request methods build their targets without it.
	 */
	protected final void setBaseUrl(String baseUrl) {
		this.baseUrl = baseUrl;
	}

}
