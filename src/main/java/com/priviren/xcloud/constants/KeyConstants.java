/*
 * Holds a key computed once, at class initialization, by CloudConnectionHelper.desEncrypt.
 */
package com.priviren.xcloud.constants;

import com.priviren.xcloud.correspondence.CloudConnectionHelper;

public final class KeyConstants {
	
	public final static String key = CloudConnectionHelper.desEncrypt("54321");
	
}
