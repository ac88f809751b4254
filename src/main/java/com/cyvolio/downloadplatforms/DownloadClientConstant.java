package com.cyvolio.downloadplatforms;

/**
 * 下载客户端状态常量
 */
public class DownloadClientConstant {

	/**
	 * 下载服务状态
	 */
	public static enum DownloadServiceStatus {
		// 未知
		UNKONW,
		// 初始化中
		INITING,
		// 初始化成功
		INIT_SUCCESS,
		// 初始化失败
		INIT_FAIL,
		// 反初始化中
		UNINITING,
		// 反初始化成功
		UINIT_SUCCESS,
		// 反初始化失败
		UINIT_FAIL;
	}

	/**
	 * 单个任务的操作状态
	 */
	public static enum DownloadOperateEvent {
		// 未操作
		UNKNOW,
		// 操作中
		OPERATING,
		// 操作完成
		OPERATE_DONE;
	}
}
