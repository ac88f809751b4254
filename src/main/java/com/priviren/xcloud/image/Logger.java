/*
 * Writes debug messages to the Android log only while Settings.debugMode is set; debug always uses
 * the tag "xCloud", and debugWithTag lets the caller pick the tag.
 */
package com.priviren.xcloud.image;

import android.util.Log;

import com.priviren.xcloud.constants.Settings;

/**
 * 日志类
 *  
 */
public final class Logger {
    
	/**
	 * 打印debug调试日志
	 * @param debugMsg
	 */
    public static void debug(String debugMsg) {
    	if (Settings.debugMode) {
    		Log.d("xCloud", debugMsg);
    	}
    }

    /**
     * 带标签的日志打印
     * @param tag
     * @param debugMsg
     */
	public static void debugWithTag(String tag, String debugMsg) {
		if (Settings.debugMode) {
			Log.d(tag, debugMsg);
		}
	}
}
