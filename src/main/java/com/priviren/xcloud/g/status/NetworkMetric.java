/*
 * Names the three network measurements, each carrying a fixed integer value read back through
 * getValue.
 */
package com.priviren.xcloud.g.status;

/**
 * 网络指标类型
 * 
 */
public enum NetworkMetric {
	/** 当前网络延时 */
	NET_DELAY(0),
	/** 本地下载流量 */
	NET_DOWNLOAD_RATE(1),
	/** 本地上传流量 */
	NET_UPLOAD_RATE(2),

	;

	private int value;

	NetworkMetric(int value) {
		this.value = value;
	}

	public final int getValue() {
		return value;
	}
}
