/*
 * Two callbacks, one for init and one for uninit, each giving a state and an errorCode.
 */
package com.cyvolio.downloadplatforms.interfaces;

/**
 * 下载器初始化和反初始化结果回调（状态 0 为成功）
 */
public interface IDownloadConnector {

	void onDownloadInit(int state, int errorCode);

	void onDownloadUninit(int state, int errorCode);
}
