package com.priviren.xcloud.thirdparty.zxing.decoding;

/**
 * Package-private, so only the decoding package can use these states.
 */
enum DecodeState {
	
	/** 预览 */
	PREVIEW,
	/** 成功 */
	SUCCESS,
	/** 完成 */
	DONE
	
}
