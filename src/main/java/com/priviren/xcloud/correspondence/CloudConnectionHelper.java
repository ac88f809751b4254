package com.priviren.xcloud.correspondence;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;

import com.priviren.xcloud.AppState;
import com.priviren.xcloud.R;
import com.priviren.xcloud.callback.ItemFilter;
import com.priviren.xcloud.callback.ResponseCallback;
import com.priviren.xcloud.d.response.AskDownloadResponse;
import com.priviren.xcloud.d.response.AskUploadResponse;
import com.priviren.xcloud.d.response.ConfigDirResponse;
import com.priviren.xcloud.d.response.ConnectServerResponse;
import com.priviren.xcloud.d.response.ConnectionBaseResponse;
import com.priviren.xcloud.d.response.CreateAsyncFileOperateResponse;
import com.priviren.xcloud.d.response.DeviceListResponse;
import com.priviren.xcloud.d.response.FileCountResponse;
import com.priviren.xcloud.d.response.GetAsyncFileOperateResponse;
import com.priviren.xcloud.d.response.GetChangeListResponse;
import com.priviren.xcloud.d.response.GetDirPathResponse;
import com.priviren.xcloud.d.response.GetDirResponse;
import com.priviren.xcloud.d.response.GetFileListResponse;
import com.priviren.xcloud.d.response.GetVipInfoResponse;
import com.priviren.xcloud.d.response.LoginResponse;
import com.priviren.xcloud.d.response.SelectDestLanDeviceResponse;
import com.priviren.xcloud.d.response.WanInfoResponse;
import com.priviren.xcloud.data.Account;
import com.priviren.xcloud.data.AuthType;
import com.priviren.xcloud.data.Device;
import com.priviren.xcloud.data.NetworkType;
import com.priviren.xcloud.data.DeviceState;
import com.priviren.xcloud.data.DownloadTask;
import com.priviren.xcloud.data.RemoteFile;
import com.priviren.xcloud.data.Setting;
import com.priviren.xcloud.data.ShareEntry;
import com.priviren.xcloud.data.UploadTask;
import com.priviren.xcloud.database.AccountStore;
import com.priviren.xcloud.g.status.BindResult;
import com.priviren.xcloud.image.DownloadListener;
import com.priviren.xcloud.image.NetworkUtils;
import com.priviren.xcloud.image.TaskManager;
import com.priviren.xcloud.status.ApiResult;
import com.priviren.xcloud.status.AuthResult;
import com.priviren.xcloud.status.BrowseCategory;
import com.priviren.xcloud.status.DiskStatus;
import com.priviren.xcloud.status.FileCopyResult;
import com.priviren.xcloud.status.FileOpResult;
import com.priviren.xcloud.status.FileTransferResult;
import com.priviren.xcloud.status.FileType;
import com.priviren.xcloud.status.FileWriteResult;
import com.priviren.xcloud.status.LoginResult;
import com.priviren.xcloud.status.MountStatus;
import com.priviren.xcloud.status.RegisterResult;
import com.priviren.xcloud.status.RetrievePasswordResult;
import com.priviren.xcloud.status.TransferResult;
import com.priviren.xcloud.status.TransferState;
import com.priviren.xcloud.widget.expand.EditDialog;
import com.priviren.xcloud.widget.expand.ProgressDialog;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.RandomAccessFile;
import java.net.ConnectException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * The app's link to the router: every call goes through the natives of DTConnection, and the
 * replies are read by the response classes of d.response.
 */
public final class CloudConnectionHelper {
	static AppState appState = AppState.getInstance();
	static DTConnection dtConnection = DTConnection.getInstance();

	/** The account that the last login used; a reconnect logs in with it again. */
	static Account loginInfo;
	/** The last result that StatusListenerSetter received. */
	static LoginResult loginResult;

	static EditDialog reconnectDialog;
	static ProgressDialog reconnectingDialog;
	static ProgressDialog checkDiskDialog;
	static ReconnectThread reconnectThread;

	private static boolean freeTimeTipShown = false;

	/** Bytes sent in one UploadRemote call. */
	private static final int UPLOAD_BLOCK_SIZE = 64 * 1024;
	/** Seconds the server login waits for an answer. */
	private static final int CONNECT_TIMEOUT = 10;
	/** Transfer type of a plain connection (not a share). */
	private static final int TRANSFER_TYPE_NORMAL = 0;

	private CloudConnectionHelper() {
	}

	private static String localDeviceId(Context context) {
		return NetworkUtils.getDeviceId(context != null ? context : appState.getContext());
	}

	// ------------------------------------------------------------------ accounts and login

	/**
	 * Logs in with the account and connects to the device whose key is given (or the first one
	 * found), then reports the result to the callback. Runs on its own thread.
	 */
	public static void loginWithDevice(Context context, String userName, String password,
			ResponseCallback callback, String deviceKey, boolean auto) {
		loginInternal(context, userName, password, callback, deviceKey, auto, true);
	}

	/**
	 * Logs in on a thread of its own. With connect false only the account is checked and kept
	 * (after a registration, the device is bound and connected later). auto marks a login that
	 * the app started by itself; it is logged in the same way.
	 */
	public static void loginInternal(final Context context, final String userName,
			final String password, final ResponseCallback callback, final String deviceKey,
			final boolean auto, final boolean connect) {
		new Thread() {
			@Override
			public void run() {
				LoginResult result;
				if (connect) {
					result = connectToDevice(context, deviceKey, userName, password);
				} else {
					ConnectServerResponse response = loginRemoteServer(userName, password);
					result = response.getLoginResult();
					if (result == LoginResult.SUCCESS_NOT_CONNECTED) {
						saveAccount(userName, password);
					}
				}
				if (callback != null) {
					callback.onResponse(result);
				}
			}
		}.start();
	}

	/**
	 * Binds and connects after a registration: like loginWithDevice with the last device.
	 */
	public static void connectDevice(Context context, String userName, String password,
			ResponseCallback callback) {
		loginInternal(context, userName, password, callback,
				appState.getLastLoginDeviceKey(), false, true);
	}

	/**
	 * Connects to the router: on the LAN first, else through the server with the account. A guest
	 * (no user name) connects on the LAN only.
	 */
	public static LoginResult connectToDevice(Context context, String deviceKey, String userName,
			String password) {
		Device lanDevice = huntLanDevice(context, deviceKey, userName, password);
		if (lanDevice != null) {
			AuthResult authResult = connectLanDevice(context, lanDevice, userName, password);
			switch (authResult) {
			case SUCCESS_USER_MAPPING:
			case SUCCESS_CONFIRM:
			case SUCCESS_VERIFICATION_CODE_MAPPING:
			case SUCCESS_RECONNECT:
				if (userName != null) {
					saveAccount(userName, password);
				}
				return LoginResult.SUCCESS_AND_CONNECTED;
			case FAILED_NEED_AUTH_CODE_NEW:
				return LoginResult.FAILED_USERNAME_PASSWORD_ERROR;
			default:
				break;
			}
		}
		if (userName == null) {
			return lanDevice == null ? LoginResult.FAILED_NO_DEVICE
					: LoginResult.FAILED_CONNECT_DEVICE;
		}
		ConnectServerResponse response = loginRemoteServer(userName, password);
		if (response.getLoginResult() != LoginResult.SUCCESS_NOT_CONNECTED) {
			return response.getLoginResult();
		}
		saveAccount(userName, password);
		Device device = null;
		for (Iterator i = response.getDeviceList().iterator(); i.hasNext();) {
			Device d = (Device) i.next();
			if (device == null || (deviceKey != null && deviceKey.equals(d.getUuid()))) {
				device = d;
			}
		}
		if (device == null) {
			return LoginResult.FAILED_NO_DEVICE;
		}
		return connectWanDeviceFromUi(context, device) ? LoginResult.SUCCESS_AND_CONNECTED
				: LoginResult.FAILED_CONNECT_DEVICE;
	}

	/**
	 * Logs the account in with the server; the reply lists the account's routers.
	 */
	public static ConnectServerResponse loginRemoteServer(String userName, String password) {
		return ConnectServerResponse.parse(dtConnection.ConnectServerRemote(
				localDeviceId(null), userName, password, UUID.randomUUID().toString(),
				TRANSFER_TYPE_NORMAL, CONNECT_TIMEOUT));
	}

	private static void saveAccount(String userName, String password) {
		// Kept on the phone as well: the login's account list, the splash and auto login read it,
		// and the sync stores key their rows by the user's id.
		AccountStore store = null;
		Account account = null;
		try {
			store = new AccountStore(appState.getContext());
			account = new Account(store.getUserId(userName), userName, password);
			// Signed in with the server: AppState.isLogin reads this flag.
			account.setVip(true);
			store.saveAccount(account);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (store != null) {
				store.close();
			}
		}
		if (account == null) {
			account = new Account(0, userName, password);
			account.setVip(true);
		}
		loginInfo = account;
		// The account's settings (album sync reads them), as the splash puts a stored account's in place.
		if (appState.getSetting().getAccountId() != account.getAccountId()) {
			Setting setting = TaskManager.getInstance(appState.getContext()).loadTask(account.getAccountId());
			if (setting == null) {
				setting = TaskManager.createDefaultTask();
				setting.setAccountId(account.getAccountId());
				TaskManager.getInstance(appState.getContext()).saveTask(setting);
			}
			appState.setSetting(setting);
		}
		appState.setUser(account);
	}

	/**
	 * Keeps the account for later reconnects and logs it in again in the background; the result
	 * is kept in loginResult.
	 */
	public static void saveAndLoginAccount(Context context, String userName, String password) {
		loginInfo = new Account(0, userName, password);
		loginWithDevice(context, userName, password, new StatusListenerSetter(),
				appState.getLastLoginDeviceKey(), true);
	}

	/**
	 * Puts a guest account in place of the user.
	 */
	public static void createTouristAccount(Context context) {
		Account account = new Account(0, null, null);
		account.setGuest(true);
		loginInfo = account;
		appState.setUser(account);
	}

	/**
	 * Disconnects from the router and goes on as a guest.
	 */
	public static void logout(Context context) {
		disconnectFromDevice(context);
		createTouristAccount(context);
	}

	/**
	 * Registers a new account with the router's account service.
	 */
	public static RegisterResult registerAccount(String account, String password) {
		JSONObject json = new JSONObject();
		try {
			json.put("id", "1");
			json.put("cmd", "Register");
			JSONObject param = new JSONObject();
			param.put("Username", account);
			param.put("Userpwd", password);
			json.put("param", param);
		} catch (Exception e) {
			e.printStackTrace();
		}
		String result = executeCommonCommand(json.toString());
		if (TextUtils.isEmpty(result)) {
			return RegisterResult.NET_ERROR;
		}
		try {
			return RegisterResult.fromValue(new JSONObject(result).getJSONObject("param")
					.getString("Result"));
		} catch (Exception e) {
			e.printStackTrace();
			return RegisterResult.NET_ERROR;
		}
	}

	/**
	 * Has the account service mail a new password to the account's address.
	 */
	public static RetrievePasswordResult retrievePassword(String email) {
		JSONObject json = new JSONObject();
		try {
			json.put("id", "1");
			json.put("cmd", "RetrievePassword");
			JSONObject param = new JSONObject();
			param.put("Email", email);
			json.put("param", param);
		} catch (Exception e) {
			e.printStackTrace();
		}
		String result = executeCommonCommand(json.toString());
		if (TextUtils.isEmpty(result)) {
			return RetrievePasswordResult.NET_ERROR;
		}
		try {
			return RetrievePasswordResult.fromValue(new JSONObject(result).getJSONObject("param")
					.getString("Result"));
		} catch (Exception e) {
			e.printStackTrace();
			return RetrievePasswordResult.NET_ERROR;
		}
	}

	/**
	 * Tells the router at the address which account it belongs to.
	 */
	public static BindResult informAccount(Context context, String userName, String password,
			String address) {
		return BindResult.fromCode(dtConnection.InformAcountRemote(address, userName,
				Build.MODEL));
	}

	/**
	 * Checks the router's manager account (the password comes DES-encrypted).
	 */
	public static ApiResult verifyRouterAccount(Context context, String userName, String password,
			String address) {
		return ApiResult.fromCode(dtConnection.VertifyRouterAccountRemote(address, userName,
				password));
	}

	/**
	 * WAN port state of the router at the address.
	 */
	public static WanInfoResponse queryConnectionStatus(Context context, String address) {
		return RouterBroadcast.queryConnectionStatus(context, address);
	}

	/**
	 * The account that the router at the address is bound to.
	 */
	public static LoginResponse queryLoginAccount(Context context, String address) {
		return RouterBroadcast.queryLoginAccount(context, address);
	}

	public static String desEncrypt(String text) {
		return dtConnection.DesEncrptLocal(text);
	}

	// ------------------------------------------------------------------ devices

	/**
	 * The routers on the LAN that answer the hunt for the account.
	 */
	public static List searchLanDevices(Context context, String userName, String password,
			boolean broadcast) {
		String localId = localDeviceId(context);
		return DeviceListResponse.parse(dtConnection.HuntLanDevsRemote(broadcast,
				userName == null ? "" : userName, localId, password == null ? "" : password, "",
				"", (short) 0, "", localId)).getDevices();
	}

	/**
	 * Looks for the router on the LAN; the one with the key, or the first found.
	 */
	private static Device huntLanDevice(Context context, String deviceKey, String userName,
			String password) {
		Device found = null;
		for (Iterator i = searchLanDevices(context, userName, password, false).iterator(); i
				.hasNext();) {
			Device d = (Device) i.next();
			if (found == null || (deviceKey != null && deviceKey.equals(d.getUuid()))) {
				found = d;
			}
		}
		return found;
	}

	/**
	 * Connects to a router on the LAN with the account (none for a guest).
	 */
	public static AuthResult connectLanDevice(Context context, Device device, String userName,
			String password) {
		JSONObject json = new JSONObject();
		try {
			json.put("PcUuid", device.getUuid());
			json.put("IP", device.getIp());
			json.put("Port", device.getPort());
			if (userName != null) {
				json.put("Username", userName);
				json.put("Userpwd", password);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		SelectDestLanDeviceResponse response = SelectDestLanDeviceResponse.parse(
				dtConnection.SelectDestLanDevRemote(json.toString(), TRANSFER_TYPE_NORMAL,
						localDeviceId(context), ""));
		if (!response.isSuccess()) {
			return AuthResult.fromCode(response.getErrorCode());
		}
		AuthResult result = AuthResult.fromCode(dtConnection.LanConnectAffrim(0,
				device.getUuid()));
		if (result.getCode() >= 0) {
			onConnected(device, userName == null ? AuthType.TYPE_NOT_AUTHENTICATION
					: AuthType.TYPE_AUTHENTICATION);
		}
		return result;
	}

	/**
	 * Connects to a router that the server listed.
	 */
	public static boolean connectWanDeviceFromUi(Context context, Device device) {
		JSONObject json = new JSONObject();
		try {
			json.put("Uuid", device.getUuid());
			json.put("IP", device.getIp());
			json.put("PubPort", device.getPort());
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (dtConnection.SelectWanDeviceRemote(json.toString(), 1) != 0) {
			return false;
		}
		device.setLan(false);
		onConnected(device, AuthType.TYPE_AUTHENTICATION);
		return true;
	}

	private static void onConnected(Device device, AuthType authType) {
		device.setDeviceState(readDiskSpace());
		appState.setLastLoginDeviceKey(device.getUuid());
		appState.updateConnection(true, device, authType);
	}

	public static boolean connectLanAndSave(Context context, String userName, String password,
			Device device) {
		AuthResult result = connectLanDevice(context, device, userName, password);
		if (result.getCode() < 0 || result == AuthResult.FAILED_NEED_AUTH_CODE_OLD) {
			return false;
		}
		saveAccount(userName, password);
		return true;
	}

	public static boolean connectWanAndSave(Context context, String userName, String password,
			Device device) {
		if (loginRemoteServer(userName, password).getLoginResult()
				!= LoginResult.SUCCESS_NOT_CONNECTED) {
			return false;
		}
		if (!connectWanDeviceFromUi(context, device)) {
			return false;
		}
		saveAccount(userName, password);
		return true;
	}

	/**
	 * Disconnects at once (blocking).
	 */
	public static void disconnectFromDevice(Context context) {
		dtConnection.DisConnectRemote(localDeviceId(context));
		onDisconnected();
	}

	/**
	 * Disconnects on a thread and waits for it a while.
	 */
	public static void waitForDisconnect() {
		DisconnectThread thread = new DisconnectThread();
		thread.start();
		try {
			thread.join(5000);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	static void onDisconnected() {
		appState.updateConnection(false, null, null);
	}

	public static int sendHeartBeat(String deviceKey) {
		return dtConnection.HeartBeatRemote(deviceKey);
	}

	/**
	 * Keeps a connection over the internet alive before transfers; a dead one is dropped.
	 */
	public static void refreshConnection() {
		if (appState.isConnected()
				&& sendHeartBeat(appState.getLastLoginDeviceKey()) != 0) {
			onDisconnected();
		}
	}

	/**
	 * Mount state of the router's disk (0 or 1 mounted, 2 not mounted, 99 checking, -1 no answer).
	 */
	public static int getRemoteConnectStatus() {
		return dtConnection.ConnectInfoRemote(8);
	}

	/**
	 * State of the camera on the router (0 error, 1 connected, 2 online, -1 no answer).
	 */
	public static int getRemoteConnectType() {
		return dtConnection.ConnectInfoRemote(9);
	}

	/**
	 * Space of this phone's own storage.
	 */
	public static DeviceState getLocalDeviceState() {
		DeviceState state = new DeviceState();
		StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
		state.setTotalSpaceGb(stat.getTotalBytes() / (1024.0 * 1024 * 1024));
		state.setFreeSpaceGb(stat.getAvailableBytes() / (1024.0 * 1024 * 1024));
		state.setDiskStatus(DiskStatus.STATUS_NORMAL);
		return state;
	}

	/**
	 * Reads the router's disk space and hands it to the connected device.
	 */
	public static DeviceState getDevDiskSpace() {
		DeviceState state = readDiskSpace();
		appState.setDeviceState(state);
		return state;
	}

	private static DeviceState readDiskSpace() {
		String result = dtConnection.GetDevDiskSpaceRemote();
		ConnectionBaseResponse header = new ConnectionBaseResponse();
		ConnectionBaseResponse.fillHeader(result, header);
		DeviceState state = new DeviceState();
		if (!header.isSuccess()) {
			DiskStatus status = DiskStatus.fromCode(header.getErrorCode());
			state.setDiskStatus(status == null ? DiskStatus.STATUS_NOT_MOUNT : status);
		} else {
			try {
				JSONObject json = new JSONObject(result);
				state.setTotalSpaceGb(json.getLong("TotalSpace") / (1024.0 * 1024 * 1024));
				state.setFreeSpaceGb(json.getLong("FreeSpace") / (1024.0 * 1024 * 1024));
				state.setDiskStatus(DiskStatus.STATUS_NORMAL);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// The router's model is its product type (the camera entrance asks for one).
		state.setModel(com.priviren.xcloud.transfer.RouterApi.getInstance(appState.getContext()).getRouterBasicInfo().getProductType());
		return state;
	}

	// ------------------------------------------------------------------ connection checks

	/**
	 * True when the router is connected (and, with checkDisk, its disk mounted) right now.
	 * Otherwise the check goes on in the background and the callback hears the answer; without a
	 * connection the reconnect prompt shows, unless silent.
	 */
	public static boolean checkConnectionState(Context context, boolean silent,
			BooleanCallback callback, boolean checkDisk, boolean showDialog) {
		if (!appState.isConnected()) {
			if (!silent) {
				notifyConnectionCut(context,
						context.getString(R.string.connection_cut, appState.getPreConnectedDevice() == null ? ""
								: appState.getPreConnectedDevice().getName()),
						appState.getLastLoginDeviceKey());
			}
			return false;
		}
		Device device = appState.getCurConnectedDevice();
		if (!checkDisk || device == null || device.getMountStatus() == MountStatus.STATUS_MOUNTED) {
			return true;
		}
		if (context instanceof Activity) {
			((Activity) context).runOnUiThread(new CheckDiskShowTask(showDialog, context));
		}
		new CheckDiskThread(device.getMountStatus(), context, callback).start();
		return false;
	}

	/**
	 * checkConnectionState, and over the internet the free time of the account too: the first
	 * time the tip shows, and the callback hears when it is closed.
	 */
	public static boolean ensureConnected(Context context, boolean silent,
			BooleanCallback callback, boolean checkDisk, boolean showDialog) {
		if (!checkConnectionState(context, silent, callback, checkDisk, showDialog)) {
			return false;
		}
		Device device = appState.getCurConnectedDevice();
		if (freeTimeTipShown || device == null || device.getNetworkType() != NetworkType.INTERNET
				|| !(context instanceof Activity)) {
			return true;
		}
		long freeTime = getFreeTime();
		Activity activity = (Activity) context;
		if (freeTime <= 0) {
			activity.runOnUiThread(new FreeTimeTipTask());
			return false;
		}
		activity.runOnUiThread(new FreeTimeDialogTask(activity, freeTime, callback));
		return false;
	}

	/**
	 * Whether transfers over the internet are open to the account (it has free time left); a tip
	 * shows when not.
	 */
	public static boolean isSupported() {
		if (getFreeTime() > 0) {
			return true;
		}
		Activity activity = appState.getActivity();
		if (activity != null) {
			activity.runOnUiThread(new FreeTimeTipTask());
		}
		return false;
	}

	/** Hours of free transfer time left to the account. */
	private static long getFreeTime() {
		JSONObject json = new JSONObject();
		try {
			json.put("Uuid", appState.getLastLoginDeviceKey());
		} catch (Exception e) {
			e.printStackTrace();
		}
		GetVipInfoResponse response = GetVipInfoResponse.parse(
				dtConnection.GetPayInfoRemote(json.toString()), appState.getLastLoginDeviceKey());
		long hours = 0;
		for (Iterator i = response.getVipList().iterator(); i.hasNext();) {
			hours += ((ShareEntry) i.next()).getVipLeftTime() / 3600000L;
		}
		return hours;
	}

	static void onFreeTimeTipShown() {
		freeTimeTipShown = true;
	}

	/**
	 * Marks the connection cut and offers to reconnect on the current screen.
	 */
	public static void notifyConnectionCut(Context context, String message, String deviceId) {
		appState.setConnectCut(true);
		Activity activity = context instanceof Activity ? (Activity) context
				: appState.getActivity();
		if (activity != null) {
			activity.runOnUiThread(new ReconnectPromptTask(activity, message, deviceId, context));
		}
	}

	static void onReconnectSuccess() {
		appState.setConnectCut(false);
		appState.setReconnecting(false);
	}

	/**
	 * Closes the reconnect prompt once the connection is back.
	 */
	public static void refreshUi() {
		Activity activity = appState.getActivity();
		if (activity != null) {
			activity.runOnUiThread(new DismissDialogTask());
		}
	}

	// ------------------------------------------------------------------ files

	public static String getPathSeparator() {
		return "/";
	}

	/**
	 * The entries of a folder on the router that the filter accepts; they become the folder's
	 * children.
	 */
	public static List listDirectory(RemoteFile dir, ItemFilter filter) throws ConnectException {
		GetDirResponse response = GetDirResponse.parseWithFilter(
				dtConnection.GetDirRemote(dir.getAbsolutePath()), dir, filter);
		if (!response.isSuccess()) {
			throw new ConnectException(String.valueOf(response));
		}
		return response.getFileList();
	}

	/**
	 * The files of a category in the router's default folders, up to the given last index.
	 */
	public static List listDefaultFiles(RemoteFile dir, BrowseCategory category, int lastIndex,
			ItemFilter filter) throws ConnectException {
		GetDirPathResponse response = GetDirPathResponse.parseWithFilter(
				dtConnection.GetDefaultFileListsRemote(category.getCode(), 0, lastIndex + 1,
						category.getCode(), 0), dir, filter);
		if (!response.isSuccess()) {
			throw new ConnectException(String.valueOf(response));
		}
		return response.getFileList();
	}

	public static FileCountResponse getDefaultFileListsCount(BrowseCategory category) {
		return FileCountResponse.parse(dtConnection.GetDefaultFileListsCountRemote(
				category.getCode()));
	}

	/**
	 * Searches the router's disk for files of a type whose name holds the keyword (all of them
	 * when it is null), under the path (the whole disk when null).
	 */
	public static GetFileListResponse findFiles(String keyword, int mode, FileType fileType,
			String path) {
		JSONObject json = new JSONObject();
		try {
			json.put("Keyword", keyword == null ? "" : keyword);
			json.put("Mode", mode);
			json.put("FileType", fileType == null ? -1 : fileType.getCode());
			json.put("Path", path == null ? "$DEFAULT$" : path);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return GetFileListResponse.parse(dtConnection.FindFileRemote(json.toString()));
	}

	public static FileOpResult createFolder(String path) {
		return FileOpResult.fromCode(dtConnection.CreateFolderRemote(path));
	}

	public static FileTransferResult renameDirOrFile(String oldPath, String newPath) {
		return FileTransferResult.fromCode(dtConnection.RenameDirOrFileRemote(oldPath, newPath));
	}

	public static FileWriteResult moveDirOrFile(String oldPath, String newPath) {
		return FileWriteResult.fromCode(dtConnection.MoveDirOrFileRemote(oldPath, newPath));
	}

	public static FileCopyResult deleteDirOrFile(String path) {
		return FileCopyResult.fromCode(dtConnection.DelDirOrFileRemote(path));
	}

	/**
	 * Starts an operation on many files on the router (2 move into the target, 3 delete); its
	 * progress is asked with getFileOperationStatus.
	 */
	public static CreateAsyncFileOperateResponse createFileOperation(int type, List files,
			String target) {
		JSONObject json = new JSONObject();
		try {
			json.put("Type", type);
			JSONArray list = new JSONArray();
			for (Iterator i = files.iterator(); i.hasNext();) {
				Object file = i.next();
				list.put(file instanceof RemoteFile ? ((RemoteFile) file).getAbsolutePath()
						: String.valueOf(file));
			}
			json.put("List", list);
			if (target != null) {
				json.put("Dest", target);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return CreateAsyncFileOperateResponse.parse(dtConnection.CreateAsynFileOperateRemote(
				json.toString()));
	}

	public static GetAsyncFileOperateResponse getFileOperationStatus(int taskId) {
		JSONObject json = new JSONObject();
		try {
			json.put("TaskId", taskId);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return GetAsyncFileOperateResponse.parse(dtConnection.GetAsynFileOperateStatusRemote(
				json.toString()));
	}

	public static ConfigDirResponse getConfigDir() {
		return ConfigDirResponse.parse(dtConnection.GetConfigDirRemote());
	}

	/**
	 * The changes on the router's disk under the path since the time stamp ("0" for all).
	 */
	public static GetChangeListResponse getFileStatus(String timeStamp, String path) {
		JSONObject json = new JSONObject();
		try {
			json.put("TimeStamp", timeStamp);
			json.put("Path", path);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return GetChangeListResponse.parse(dtConnection.GetFileStatus(json.toString()));
	}

	// ------------------------------------------------------------------ transfers

	/**
	 * Fetches a thumbnail of the image at url (a path on the router) into filePath.
	 */
	public static boolean downloadThumbnail(String url, String filePath, int height, int width,
			DownloadListener listener) {
		Object[] result = dtConnection.GetThumbnailRemote(url, width, height);
		if (result == null || !"1".equals(String.valueOf(result[0])) || result[2] == null) {
			return false;
		}
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(filePath);
			out.write((byte[]) result[2], 0, Integer.parseInt(String.valueOf(result[1])));
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			try {
				if (out != null) {
					out.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * The router numbers each transfer; the app knows a transfer by the file's path on the
	 * router.
	 */
	private static final Map transferIds = new HashMap();

	private static int transferId(String remotePath) {
		synchronized (transferIds) {
			Integer id = (Integer) transferIds.get(remotePath);
			return id == null ? -1 : id.intValue();
		}
	}

	private static void putTransferId(String remotePath, int id) {
		synchronized (transferIds) {
			transferIds.put(remotePath, Integer.valueOf(id));
		}
	}

	/**
	 * Downloads the task's file from the router to its local path, going on from what is already
	 * there. Blocks until done, stopped or failed.
	 */
	public static TransferResult downloadFile(Context context, DownloadTask task) {
		String remotePath = task.getRemotePath();
		File local = new File(task.getLocalPath());
		long offset = local.exists() ? local.length() : 0;
		AskDownloadResponse ask = AskDownloadResponse.parse(dtConnection.AskDownloadRemote(
				offset > 0, "", offset, remotePath, 0));
		if (!ask.isSuccess() || !ask.isAllowDownload()) {
			return ask.getErrorCode() == -1 ? TransferResult.FAILED_NO_TRAN
					: TransferResult.FAILED_SERVER_REFUSE;
		}
		putTransferId(remotePath, ask.getTransferId());
		RandomAccessFile out = null;
		try {
			if (local.getParentFile() != null) {
				local.getParentFile().mkdirs();
			}
			out = new RandomAccessFile(local, "rw");
			out.setLength(ask.getOffset());
			out.seek(ask.getOffset());
			long done = ask.getOffset();
			while (true) {
				Object[] block = dtConnection.DownloadRemote(remotePath, ask.getTransferId());
				String state = block == null ? "-1" : String.valueOf(block[0]);
				if ("-1".equals(state)) {
					return TransferResult.FAILED_NO_TRAN;
				}
				if ("2".equals(state)) {
					return TransferResult.FAILED_PAUSE;
				}
				if (block[2] != null) {
					int length = Integer.parseInt(String.valueOf(block[1]));
					out.write((byte[]) block[2], 0, length);
					done += length;
					task.setTransferredSize(done);
				}
				if ("1".equals(state) || block[2] == null) {
					return TransferResult.SUCCESS;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			return TransferResult.FAILED_NO_TRAN;
		} finally {
			dtConnection.StopFileTransmissionLocal(remotePath, ask.getTransferId());
			try {
				if (out != null) {
					out.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Uploads the task's file to its target path on the router, going on from the offset the
	 * router has. Blocks until done, paused or failed.
	 */
	public static TransferResult uploadFile(UploadTask task) {
		File file = new File(task.getFilePath());
		String remotePath = task.getTargetPath();
		AskUploadResponse ask = AskUploadResponse.parse(dtConnection.AskUploadRemote(
				task.getUploadedBytes() > 0, task.getMd5(), remotePath, file.length()));
		if (!ask.isAllowUpload()) {
			return ask.getErrorCode() == -1 ? TransferResult.FAILED_NO_TRAN
					: TransferResult.FAILED_SERVER_REFUSE;
		}
		putTransferId(remotePath, ask.getTransferId());
		FileInputStream in = null;
		try {
			in = new FileInputStream(file);
			long offset = ask.getOffset();
			in.skip(offset);
			byte[] buffer = new byte[UPLOAD_BLOCK_SIZE];
			int length;
			while (offset < file.length()) {
				if (task.getState() != TransferState.TRANSMITING) {
					return TransferResult.FAILED_PAUSE;
				}
				length = in.read(buffer);
				if (length < 0) {
					break;
				}
				if (dtConnection.UploadRemote(remotePath, buffer, (int) offset, length) != 0) {
					return TransferResult.FAILED_NO_TRAN;
				}
				offset += length;
				task.setUploadedBytes(offset);
			}
			return TransferResult.SUCCESS;
		} catch (Exception e) {
			e.printStackTrace();
			return TransferResult.FAILED_NO_TRAN;
		} finally {
			try {
				if (in != null) {
					in.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Asks about the download of remotePath: query 5 gives its TransferStage value, query 3 the
	 * bytes done.
	 */
	public static String getTransmitStatus(int query, String fileName, String remotePath) {
		return dtConnection.GetTransmitStatusLocal(query, remotePath, transferId(remotePath));
	}

	public static String getShareTransmitStatus(String shareId, String fileName, int query,
			String remotePath) {
		return dtConnection.ShareGetTransmitStatusLocal(shareId, remotePath, query,
				transferId(remotePath));
	}

	/**
	 * Asks about the upload to targetPath on the router, as getTransmitStatus does for a
	 * download.
	 */
	public static String queryTransmission(int query, String deviceKey, String targetPath) {
		return dtConnection.GetTransmitStatusLocal(query, targetPath, transferId(targetPath));
	}

	public static boolean stopFileTransmission(String fileName, String remotePath) {
		return dtConnection.StopFileTransmissionLocal(remotePath, transferId(remotePath));
	}

	public static boolean stopShareTransmission(String shareId, String fileName,
			String remotePath) {
		return dtConnection.ShareStopFileTransmissionLocal(shareId, remotePath,
				transferId(remotePath));
	}

	// ------------------------------------------------------------------ commands

	/**
	 * Sends a JSON command ({"id","cmd","param"}) to the connected router; null or "" when it
	 * can't be reached.
	 */
	public static String executeCommonCommand(String json) {
		return dtConnection.ExcuteCommonCmdRemote(json);
	}

	/**
	 * Sends an XR command with its JSON parameters to the router.
	 */
	public static String executeXRCommand(String routerId, String command, String json) {
		return dtConnection.XRExcuteCmdRemote(routerId, command, json);
	}

	/**
	 * Opens an XR session with the router's manager account; verifyXRAccount then tells whether
	 * the router took it.
	 */
	public static String initXRouter(int versionCode, String deviceId, String appId, String mac,
			String identifier, String passwordHash) {
		return dtConnection.XRInitializeLocal(versionCode, deviceId, 0, appId, mac, identifier,
				passwordHash);
	}

	public static String verifyXRAccount() {
		return dtConnection.XRVerityAccountRemote();
	}
}
