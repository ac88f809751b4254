/*
 * Shared date-time and date patterns in China locale; SimpleDateFormat is not thread-safe, so
 * concurrent users must synchronize.
 */
package com.priviren.xcloud.constants;

import java.text.SimpleDateFormat;
import java.util.Locale;

public final class DateFormats {
	
	public static final SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
	public static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);

}
