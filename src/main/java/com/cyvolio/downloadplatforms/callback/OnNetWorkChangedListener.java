package com.cyvolio.downloadplatforms.callback;

/**
 * 网络类型变化监听（0 断网，1 移动网络，2 WIFI）
 */
public interface OnNetWorkChangedListener {

	void onChange(int networkType);
}
