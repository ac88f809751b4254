/*
 * Fixed list of email domain suffixes, each beginning with '@' and kept in a set order.
 */
package com.priviren.xcloud.constants;

public final class EmailSuffixes {
	
	public static final String[] emailSuffixes = new String[] {
		"@gmail.com", "@qq.com", "@sina.com", "@foxmail.com", "@live.com", "@live.cn", "@163.com", "@sohu.com", "@126.com", "@hotmail.com"
	};

}
