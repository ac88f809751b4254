package com.cyvolio.downloadplatforms.entity;

/**
 * 下载任务信息实体类
 */

public class DownloadTaskInfo {

	// 下载速度
	private int mDownloadSpeed;
	// 任务已下载大小
	private long mDownloadedSize;
	// 任务错误码
	private int mErrorCode;
	// 文件名
	private String mFileName;
	// 文件路径
	private String mFilePath;
	// 文件大小
	private long mFileSize;
	// 任务ID(-1代表不存在该Id)
	private int mTaskId;
	// 任务状态
	private int mTaskState;
	// 任务类型
	private int mTaskType;
	// 下载链接
	private String mUrl;

	/**
	 * DownloadTaskInfo构造器1
	 */
	public DownloadTaskInfo() {
		super();
	}

	/**
	 * DownloadTaskInfo构造器2
	 * 
	 * @param downloadTaskInfo
	 *            任务信息实体(为null时不复制任何字段)
	 */
	public DownloadTaskInfo(DownloadTaskInfo downloadTaskInfo) {
		if (downloadTaskInfo instanceof DownloadTaskInfo) {
			setDownloadedSize(downloadTaskInfo.getDownloadedSize());
			setDownloadSpeed(downloadTaskInfo.getDownloadSpeed());
			setErrorCode(downloadTaskInfo.getErrorCode());
			setFileName(downloadTaskInfo.getFileName());
			setFilePath(downloadTaskInfo.getFilePath());
			setFileSize(downloadTaskInfo.getFileSize());
			setTaskId(downloadTaskInfo.getTaskId());
			setTaskState(downloadTaskInfo.getTaskState());
			setTaskType(downloadTaskInfo.getTaskType());
			setUrl(downloadTaskInfo.getUrl());
		}
	}

	/**
	 * 获取当前下载速度
	 * 
	 * @return 下载速度
	 */
	public int getDownloadSpeed() {
		return mDownloadSpeed;
	}

	/***
	 * 获取已下载大小
	 * 
	 * @return 已下载大小(字节)
	 */
	public long getDownloadedSize() {
		return mDownloadedSize;
	}

	/**
	 * 获取错误码
	 * 
	 * @return 错误码(详见Result_Code定义)
	 */
	public int getErrorCode() {
		return mErrorCode;
	}

	/***
	 * 获取文件名
	 * 
	 * @return fileName 文件名
	 */
	public String getFileName() {
		return mFileName;
	}

	/**
	 * 获取文件本地路径
	 * 
	 * @return 文件路径
	 */
	public String getFilePath() {
		return mFilePath;
	}

	/***
	 * 获取文件大小
	 * 
	 * @return 文件大小
	 */
	public long getFileSize() {
		return mFileSize;
	}

	/**
	 * 获取剩余时长
	 * 
	 * @return 速度为0时返回-1
	 */
	public long getLeftTime() {

		long leftTime = -1;

		if (0 != mDownloadSpeed) {
			leftTime = (mFileSize - mDownloadedSize) / mDownloadSpeed;
		}
		return leftTime;
	}

	/***
	 * 获取任务ID
	 * 
	 * @return taskId 任务ID
	 */
	public int getTaskId() {
		return mTaskId;
	}

	/**
	 * 获取任务状态
	 * 
	 * @return 任务状态(详见Task_Status定义)
	 */
	public int getTaskState() {
		return mTaskState;
	}

	/**
	 * 获取任务类型
	 * 
	 * @return 任务类型(BT任务, ED2K任务, HTTP任务, FTP任务, 磁力链接任务)
	 */
	public int getTaskType() {
		return mTaskType;
	}

	/***
	 * 获取下载链接地址(磁力链接主要是其xt hash值)
	 * 
	 * @return 下载链接地址
	 */
	public String getUrl() {
		return mUrl;
	}

	/**
	 * 设置下载速度
	 * 
	 * @param downloadSpeed
	 *            下载速度
	 */
	public void setDownloadSpeed(int downloadSpeed) {
		this.mDownloadSpeed = downloadSpeed;
	}

	/***
	 * 设置已下载大小
	 * 
	 * @param downloadedSize
	 *            已下载大小
	 */
	public void setDownloadedSize(long downloadedSize) {
		this.mDownloadedSize = downloadedSize;
	}

	/***
	 * 设置错误码
	 * 
	 * @param errorCode
	 *            错误码(详见Result_Code定义)
	 */
	public void setErrorCode(int errorCode) {
		this.mErrorCode = errorCode;
	}

	/**
	 * 设置文件名
	 * 
	 * @param fileName
	 *            文件名
	 */
	public void setFileName(String fileName) {
		this.mFileName = fileName;
	}

	/**
	 * 设置文件路径
	 * 
	 * @param filePath
	 *            文件路径
	 */
	public void setFilePath(String filePath) {
		this.mFilePath = filePath;
	}

	/**
	 * 设置文件大小
	 * 
	 * @param fileSize
	 */
	public void setFileSize(long fileSize) {
		this.mFileSize = fileSize;
	}

	/**
	 * 设置任务id
	 * 
	 * @param taskId
	 */
	public void setTaskId(int taskId) {
		this.mTaskId = taskId;
	}

	/**
	 * 设置任务状态
	 * 
	 * @param taskState
	 */
	public void setTaskState(int taskState) {
		this.mTaskState = taskState;
	}

	/**
	 * 设置任务类型
	 * 
	 * @param taskType
	 */
	public void setTaskType(int taskType) {
		this.mTaskType = taskType;
	}

	/**
	 * 设置链接地址
	 * 
	 * @param url
	 */
	public void setUrl(String url) {
		this.mUrl = url;
	}

}
