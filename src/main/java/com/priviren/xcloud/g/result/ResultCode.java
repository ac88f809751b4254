package com.priviren.xcloud.g.result;

/**
 * 服务器返回的消息
 * 
 */
public enum ResultCode {
	/**服务器返回的结果 <h2>测试验证码成功(code为1)</h2>*/
	CHECK_SUCCESS(1), 
	
	/**服务器返回的结果 <h2>上传用户证件成功(code为2)</h2>*/
	UPLOAD_SUCCESS(2), 
	
	/**服务器返回的结果 <h2>代表获取成功(code为3)</h2>*/
	GET_SUCCESS(3), 
	
	/**服务器返回的结果 <h2>手机号码或者密码错误(code为-1)</h2>*/
	NAME_OR_PASSWORD_ERROR(-1),
	
	/**服务器返回的结果  <h2>md5效验码出错(code为-2)</h2>*/
	UPLOAD_CHECK_CODE_ERROR(-2), 

	/**服务器返回的结果  <h2>图像不存在(code为-3)</h2>*/
	USER_PIC_NOT_EXIST(-3), 

	/**服务器返回的结果  <h2>图像格式错误(code为-4)</h2>*/
	IMAGE_FORMAT_ERROR(-4), 

	/**服务器返回的结果  <h2>图像尺寸错误(code为-5)</h2>*/
	IMAGE_SIZE_ERROR(-5), 

	/**服务器返回的结果 <h2>访问错误(code为-500)</h2>*/
	ASK_ERROR(-500);

	private int code;

	private ResultCode(int i) {
		this.code = i;
	}

	/**
	 * Maps a server code back to its constant. Returns null for any code not listed here, so
	 * callers must null-check before switching on it.
	 */
	public static ResultCode fromCode(int code) {
		for (ResultCode ec : values()) {
			if (ec.code == code)
				return ec;
		}
		return null;
	}
}
