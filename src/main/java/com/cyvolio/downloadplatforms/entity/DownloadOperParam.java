package com.cyvolio.downloadplatforms.entity;

/**
 * 下载操作回调信息实体类
 */

public class DownloadOperParam {

	// 回调结果状态码
	private int mOperationCode;
	// 每一个回调方法的返回数据
	private Object mObj;
	// 用户数据，用于识别操作来源
	private int mUsrData;
	// 任务ID(-1代表不存在该Id)
	private int mTaskId;
	// 任务状态(-1代表不存在该Id)
	private int mState;
	// 任务错误码(-1代表不存在该Id)
	private int mErrorCode;
	// 调用者签名
	private String mAppKey;

	/**
	 * 获取调用者签名
	 * 
	 * @return
	 */
	public String getAppKey() {
		return mAppKey;
	}

	/**
	 * 获取任务错误码
	 * 
	 * @return -1代表不存在该Id
	 */
	public int getErrorCode() {
		return mErrorCode;
	}

	/**
	 * 获取每一个回调方法的返回数据
	 * 
	 * @return mObj 对象
	 */
	public Object getObj() {
		return mObj;
	}

	/**
	 * 获取回调结果状态码
	 * 
	 * @return
	 */
	public int getOperationCode() {
		return mOperationCode;
	}

	/**
	 * 获取任务状态
	 * 
	 * @return -1代表不存在该Id
	 */
	public int getState() {
		return mState;
	}

	/**
	 * 获取任务id
	 * 
	 * @return -1代表不存在该Id
	 */
	public int getTaskId() {
		return mTaskId;
	}

	/**
	 * 获取用户数据
	 * 
	 * @return 每个调用者自定义
	 */
	public int getUsrData() {
		return mUsrData;
	}

	/**
	 * 设置调用者签名
	 * 
	 * @param appKey
	 */
	public void setAppKey(String appKey) {
		this.mAppKey = appKey;
	}

	/**
	 * 设置任务错误码
	 * 
	 * @param errorCode
	 */
	public void setErrorCode(int errorCode) {
		this.mErrorCode = errorCode;
	}

	/**
	 * 设置每一个回调方法的返回数据
	 * 
	 * @param mObj
	 *            每一个回调方法的返回数据
	 */
	public void setObj(Object mObj) {
		this.mObj = mObj;
	}

	/**
	 * 设置回调方法结果状态码
	 * 
	 * @param operationCode
	 */
	public void setOperationCode(int operationCode) {
		this.mOperationCode = operationCode;
	}

	/**
	 * 设置任务状态
	 * 
	 * @param state
	 */
	public void setState(int state) {
		this.mState = state;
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
	 * 设置用户自定义数据
	 * 
	 * @param usrData
	 */
	public void setUsrData(int usrData) {
		this.mUsrData = usrData;
	}

}
