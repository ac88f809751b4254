/*
 * Global, mutable switches for debug mode and logging, plus a shared minute-precision date-time
 * format in China locale.
 */
package com.priviren.xcloud.constants;

import java.text.SimpleDateFormat;
import java.util.Locale;

public final class Settings {

	public static boolean debugMode = false;
	public static boolean logEnabled = true;
	
	public final static SimpleDateFormat minuteFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
	
}
