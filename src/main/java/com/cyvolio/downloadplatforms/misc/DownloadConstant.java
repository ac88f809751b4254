/*
 * Holds shared constants: the authorization check endpoint, and the three service verification
 * states: unknown, success and failed.
 */
package com.cyvolio.downloadplatforms.misc;

public class DownloadConstant {

	/**
	 * 离线API操作HTTP Url
	 */
	public static class DownloadUrl {

		/**
		 * 授权URL(用户验证)
		 */
		public static final String DOWNLOAD_CHECK_CERTIFICATION_URL = "http://verify.dlplatform.example/allowcodev2";

	}

	/**
	 * 验证服务状态
	 */
	public static enum DownloadServiceVerificationStatus {
		// 未知
		UNKNOW,
		// 验证成功
		SUCCESS,
		// 验证失败
		FAILED;
	}

}
