/*
 * Two callbacks, one for each lifecycle phase, each giving a state and an error code.
 */
package com.cyvolio.downloadplatforms.callback;

/**
 * 下载服务初始化和反初始化结果监听（状态 0 为成功）
 */
public interface OnDownloadServiceConnListener {

	void onDownloadServiceInit(int state, int errorCode);

	void onDownloadServiceUninit(int state, int errorCode);
}
