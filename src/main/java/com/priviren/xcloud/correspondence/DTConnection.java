/*
 * Singleton JNI bridge whose native methods carry out connection, file listing, transfer, sharing
 * and account operations for the app. The native library is loaded in the static initializer, and
 * getInstance lazily creates the one instance and initialises the native side before handing it
 * out. Most methods are package-private, so code outside this package reaches only
 * ConnectInfoLocal and the two default-file-list calls. String results are parsed by callers;
 * Object[] results are read by index. FileDownloadResponse, for example, reads DownloadRemote's
 * index 0 as a status string, index 1 as a byte count and index 2 as the byte chunk.
 */
package com.priviren.xcloud.correspondence;

public class DTConnection {
	/**
	 * Set once under the class lock in getInstance and never reset.
	 */
	private static DTConnection instance;

	static {
		try {
			// Runs once when the class is first used, before any native method can be called.
			System.loadLibrary("xcldtcpclt");
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Private so the only instance comes from getInstance.
	 */
	private DTConnection() {

	}

	/**
	 * Synchronized so concurrent first calls cannot create two instances or run InitLibLocal
	 * twice.
	 */
	public static synchronized DTConnection getInstance() {
		if (instance == null) {
			instance = new DTConnection();
			// The native library is initialised with true outside debug mode and false in debug
			// mode.
			instance.InitLibLocal(!com.priviren.xcloud.constants.Settings.debugMode);
		}

		return instance;
	}

	// 断开连接
	native void DisConnectRemote(String deviceID);

	// 请求下载
	native String AskDownloadRemote(boolean exit, String md5, long offset,
			String srcFile, long isSmall);

	// 请求上传
	native String AskUploadRemote(boolean exit, String strMd5, String szFile,
			long len);

	// 获取配置目录
	native String GetConfigDirRemote();

	// 初始化本地库
	native boolean InitLibLocal(boolean flag);

	// 初始化
	native String XRInitializeLocal(int flag, String XRDesKey, int RSA_FLAG,
			String n, String e, String strRouterIP, String strRouterPort);

	// 请求下载缩略图
	native Object[] GetThumbnailRemote(String filePath, int width, int height);

	// 获取连接信息
	public native int ConnectInfoLocal(int flag);

	// 获取连接信息
	native int ConnectInfoRemote(int flag);

	// 创建异步文件操作
	native String CreateAsynFileOperateRemote(String json);

	// 获取异步文件操作状态
	native String GetAsynFileOperateStatusRemote(String json);

	// 删除文件或目录
	native int DelDirOrFileRemote(String path);

	// 重命名文件或目录
	native int RenameDirOrFileRemote(String oldDir, String newDir);

	// 移动文件或目录
	native int MoveDirOrFileRemote(String oldDir, String newDir);

	// 创建文件夹
	native int CreateFolderRemote(String path);

	// 获取目录信息
	native String GetDirRemote(String path);

	// 上传文件
	native int UploadRemote(String szFile, byte[] send, int offset, int length);

	// 下载文件
	native Object[] DownloadRemote(String szFile, int transferId);

	// 停止文件传输
	native boolean StopFileTransmissionLocal(String szFile, int transferId);

	// 下载分享文件
	native Object[] ShareDownLoadRemote(String shareID, String szSrcFile,
			int transferId);

	// 分享文件获取md5
	native String ShareGetFileMd5(String sharId, short offset, String szFile);

	// 获取文件信息
	native String GetFileStatus(String filepath);

	// 获取分享文件传输状态
	native String ShareGetTransmitStatusLocal(String shareID, String szFile,
			int transferType, int transferId);

	// 获取传输状态
	native String GetTransmitStatusLocal(int connectid, String path,
			int transferId);

	// 分享停止文件传输
	native boolean ShareStopFileTransmissionLocal(String shareID,
			String szFile, int transferId);

	// 获取文件Dimension
	native String GetFileDimension(String path);

	// 执行通用命令
	native String ExcuteCommonCmdRemote(String json);

	// 查找文件
	native String FindFileRemote(String json);

	// 获取目录下文件个数
	public native String GetDefaultFileListsCountRemote(int direction);

	// 获取目录文件列表
	public native String GetDefaultFileListsRemote(int direction, int page,
			int page_size, int type, int sort_direction);

	// 获取文件Md5
	native String GetFileMd5Remote(String path);

	// 获取设备磁盘空间
	native String GetDevDiskSpaceRemote();

	// 查询路由器连接信息
	native String QueryRouterConnRemote(String json);

	// 查询路由器当前登陆账号
	native String QueryRouterLoginedAcountRemote(String json);

	// 查询支付信息
	native String GetPayInfoRemote(String json);

	// 连接服务器
	native String ConnectServerRemote(String deviceID, String accountName,
			String password, String strGuid, int transferType, int timeOut);

	// DES加密
	native String DesEncrptLocal(String json);

	// 发送心跳信息
	native int HeartBeatRemote(String devicdID);

	// 通知账号信息
	native int InformAcountRemote(String devicdID, String AccountName,
			String NewDeviceName);

	// 验证路由器账号密码
	native int VertifyRouterAccountRemote(String devicdID, String AccountName,
			String AccoutPwd);

	// 选择外网设备
	native int SelectWanDeviceRemote(String devInfo, int num);

	// 执行命令
	native String XRExcuteCmdRemote(String devID, String accountName,
			String strRouteID);

	// 验证账号
	native String XRVerityAccountRemote();

	// 请求下载分享文件
	native String ShareAskDownloadRemote(String devID, boolean ranged,
			String md5, long offset, String sharePath, long length, short dev);

	// 查找局域网内设备列表
	native String HuntLanDevsRemote(boolean isDemo, String RID,
			String Localdevice, String DT, String DomainPortion, String LANIP,
			short PORT, String DDNSIP, String DevicdID);

	// 选择目标局域网设备
	native String SelectDestLanDevRemote(String jSon, int tranmitType,
			String deviceID, String DDNS_IP);

	// 局域网连接确认
	native int LanConnectAffrim(int dev, String device);
}
