package com.cyvolio.downloadplatforms.entity;

/**
 * 创建离线下载任务参数实体类
 */

public class DownloadParam {

	// 任务类型
	private int mTaskType;
	// 文件名
	private String mFileName;
	// 文件路径
	private String mFilePath;
	// 链接地址(HTTP地址/FTP地址/ED2K/BT种子Url)
	private String mUrl;
	// 正在下载中的BT任务中需要下载的文件下标，范围是0 - N-1
	private int[] mFileIndexTobeDownloaded;
	// BT种子的完整路径
	private String mSeedFileFullPath;
	// 来源地址
	private String mRefUrl;
	// COOKIE
	private String mCookie;

	public DownloadParam() {
		super();
	}

	/**
	 * HTTP/FTP/磁力链接/ED2K创建参数构造器
	 * 
	 * @param taskType
	 *            任务类型
	 * @param fileName
	 *            任务文件名
	 * @param filePath
	 *            任务文件路径
	 * @param url
	 *            链接地址(HTTP/FTP/ED2K/BT: http://, ftp://, ed2k://, 磁力链接)
	 */
	public DownloadParam(int taskType, String fileName, String filePath, String url) {
		super();
		this.mTaskType = taskType;
		this.mFileName = fileName;
		this.mFilePath = filePath;
		this.mUrl = url;
	}

	/**
	 * BT种子创建参数构造器
	 * 
	 * @param taskType
	 *            任务类型
	 * @param fileName
	 *            任务文件名
	 * @param filePath
	 *            任务文件路径
	 * @param url
	 *            链接地址
	 * @param seedFileFullPath
	 *            BT种子完整路径
	 * @param fileIndexTobeDownloaded
	 *            正在下载中的BT任务中需要下载的文件下标，范围是0 - N-1
	 */
	public DownloadParam(int taskType, String fileName, String filePath, String url, String seedFileFullPath,
			int[] fileIndexTobeDownloaded) {
		super();
		this.mTaskType = taskType;
		this.mFileName = fileName;
		this.mFilePath = filePath;
		this.mUrl = url;
		this.mSeedFileFullPath = seedFileFullPath;
		this.mFileIndexTobeDownloaded = fileIndexTobeDownloaded;
	}

	/**
	 * 获取cookie
	 * 
	 * @return cookie
	 */
	public String getCookie() {
		return mCookie;
	}

	/**
	 * 获取下载文件名称
	 * 
	 * @return 返回文件名称
	 */
	public String getFileName() {
		return mFileName;
	}

	/***
	 * 获取任务文件路径
	 * 
	 * @return 返回文件路径
	 */
	public String getFilePath() {
		return mFilePath;
	}

	/**
	 * 获取来源地址
	 * 
	 * @return refUrl 来源地址
	 */
	public String getRefUrl() {
		return mRefUrl;
	}

	/**
	 * 获取文件下标
	 * 
	 * @return
	 */
	public int[] getFileIndexTobeDownloaded() {
		return mFileIndexTobeDownloaded;
	}

	/**
	 * 获取完整路径
	 * 
	 * @return seedFileFullPath 完整路径
	 */
	public String getSeedFileFullPath() {
		return mSeedFileFullPath;
	}

	/**
	 * 获取任务类型
	 * 
	 * @return 任务类型
	 */
	public int getTaskType() {
		return mTaskType;
	}

	/**
	 * 获取链接地址
	 * 
	 * @return 链接地址
	 */
	public String getUrl() {
		return mUrl;
	}

	/**
	 * 设置cookie
	 * 
	 * @param cookie
	 *            cookie
	 */
	public void setCookie(String cookie) {
		this.mCookie = cookie;
	}

	/***
	 * 设置需要下载的文件下标
	 * 
	 * @param fileIndexTobeDownloaded
	 *            需要下载的文件下标
	 */
	public void setFileIndexTobeDownloaded(int[] fileIndexTobeDownloaded) {
		this.mFileIndexTobeDownloaded = fileIndexTobeDownloaded;
	}

	/***
	 * 设置文件名称
	 * 
	 * @param fileName
	 *            文件名称
	 */
	public void setFileName(String fileName) {
		this.mFileName = fileName;
	}

	/***
	 * 设置文件路径
	 * 
	 * @param filePath
	 *            文件路径
	 */
	public void setFilePath(String filePath) {
		this.mFilePath = filePath;
	}

	/**
	 * 设置来源地址
	 * 
	 * @param refUrl
	 */
	public void setRefUrl(String refUrl) {
		this.mRefUrl = refUrl;
	}

	/**
	 * 设置BT种子完整路径
	 * 
	 * @param seedFileFullPath
	 */
	public void setSeedFileFullPath(String seedFileFullPath) {
		this.mSeedFileFullPath = seedFileFullPath;
	}

	/***
	 * 设置任务类型
	 * 
	 * @param taskType
	 *            任务类型
	 */
	public void setTaskType(int taskType) {
		this.mTaskType = taskType;
	}

	/***
	 * 设置链接地址
	 * 
	 * @param url
	 *            链接地址
	 */
	public void setUrl(String url) {
		this.mUrl = url;
	}

}
