/*
 * Per-thread record that BitmapManager keeps while decoding: the options of the decode in progress
 * and whether the thread may decode.
 */
package com.priviren.xcloud.image;

import android.graphics.BitmapFactory;

/**
 * 自定义线程配置
 * <p>
 *      用于图片处理
  *  
 */
final class ThreadOptions {
    
    //默认允许解码
    private ThreadOptions() {
        state = ThreadState.ALLOW;
    }

    /**
     * The byte argument is ignored; this only applies the private default of ALLOW.
     */
    ThreadOptions(byte marker) {
        this();
    }

    //图像处理选项
    public BitmapFactory.Options options;
    //线程状态
    public ThreadState state;    

    @Override
	public final String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("thread state = ");
		// Any state other than CANCEL or ALLOW, including null, prints "?".
		builder.append(state == ThreadState.CANCEL ? "Cancel"
				: (state == ThreadState.ALLOW ? "Allow" : "?"));
		builder.append(", options = ");
		builder.append(options);
		return builder.toString();
	}
}
